package app.deaths.ui

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter.State

/**
 * Sets the flag to false when the image has loaded.
 */
class SetFalseOnImageSuccess(val flag: MutableState<Boolean>) : (State.Success) -> Unit {
    override fun invoke(event: State.Success) { flag.value = false }
}
