/*
 * Sets the wrapped Boolean state to false and ignores its argument.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState

private class ClearFlagAction(val flag: MutableState<Boolean>) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        flag.value = false
    }
}
