/*
 * Zero-argument action that sets the wrapped flag to true.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState

private class ShowFlagAction(val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
