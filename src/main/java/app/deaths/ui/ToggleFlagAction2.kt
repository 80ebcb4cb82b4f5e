/*
 * Flips the wrapped Boolean state each time it is invoked.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState

private class ToggleFlagAction2(val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = !flag.value
    }
}
