/*
 * Callable that writes each Boolean it receives straight into the wrapped mutable state.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState

class BooleanStateSetter(private val flagState: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        flagState.value = value
    }
}
