/*
 * No-argument callback that negates the held Boolean state whenever called.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState

private class InvertSelectionAction(val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
