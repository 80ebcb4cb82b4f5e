/*
 * Callback that always sets the held Boolean state back to false.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState

private class ResetFlagAction(val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
