/*
 * Wraps a boolean state in a callback that overwrites its value.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState

fun BooleanStateSetter2(state: MutableState<Boolean>): (Boolean) -> Unit = { newValue ->
    state.value = newValue
}
