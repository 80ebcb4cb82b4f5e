/*
 * Zero-argument action that sets the wrapped Boolean state to true.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState

private class SetFlagTrueAction(val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
