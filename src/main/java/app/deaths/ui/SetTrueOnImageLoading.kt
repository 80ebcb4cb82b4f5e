package app.deaths.ui

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter.State

/**
 * Sets the flag to true while the image is loading.
 */
class SetTrueOnImageLoading(val flag: MutableState<Boolean>) : (State.Loading) -> Unit {
    override fun invoke(event: State.Loading) { flag.value = true }
}
