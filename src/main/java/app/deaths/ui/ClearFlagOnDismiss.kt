/*
 * Image error callback that sets the shared Boolean state to false, so a failed load ends the
 * state that the loading callback set.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

class ClearFlagOnDismiss(private val flagState: MutableState<Boolean>) : (AsyncImagePainter.State.Error) -> Unit {
    override fun invoke(it: AsyncImagePainter.State.Error) {
        flagState.value = false
    }
}
