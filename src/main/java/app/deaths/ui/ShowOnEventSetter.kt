/*
 * Coil loading callback that sets the Boolean state to true; HideOnEventSetter clears it on
 * success.
 */
package app.deaths.ui

import coil.compose.AsyncImagePainter
import androidx.compose.runtime.MutableState

internal class ShowOnEventSetter(
    private val state: MutableState<Boolean>
) : (AsyncImagePainter.State.Loading) -> Unit {
    override fun invoke(it: AsyncImagePainter.State.Loading) {
        state.value = true
    }
}
