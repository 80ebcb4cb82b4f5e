/*
 * Handler that sets the shared flag to true on every call.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState

internal class SetTrueAction2(
    private val flag: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
