/*
 * Coil success callback that sets the Boolean state to false, clearing the flag ShowOnEventSetter
 * raises.
 */
package app.deaths.ui

import coil.compose.AsyncImagePainter
import androidx.compose.runtime.MutableState

internal class HideOnEventSetter(
    private val state: MutableState<Boolean>
) : (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(it: AsyncImagePainter.State.Success) {
        state.value = false
    }
}
