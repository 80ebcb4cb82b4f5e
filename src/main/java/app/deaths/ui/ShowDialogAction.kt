/*
 * Sets the wrapped Boolean state to true each time it runs.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState

private class ShowDialogAction(val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
