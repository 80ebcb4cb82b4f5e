/*
 * Adapts a boolean state into a callback that sets its value.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState

fun FlagStateSetter(state: MutableState<Boolean>): (Boolean) -> Unit = { newValue ->
    state.value = newValue
}
