/*
 * No-argument callback that flips the Boolean state each time it runs.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState

internal class ToggleFlagAction(
    private val flagState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        flagState.value = !flagState.value
    }
}
