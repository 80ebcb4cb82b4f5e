package app.deaths.ui

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter.State

/**
 * Sets the flag to false when the image fails to load.
 */
class SetFalseOnImageError(val flag: MutableState<Boolean>) : (State.Error) -> Unit {
    override fun invoke(event: State.Error) { flag.value = false }
}
