package app.deaths.ui

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter.State.Loading as Shown

/**
 * Sets the flag to true when a Shown event arrives.
 */
class SetTrueOnSheetAction(val flag: MutableState<Boolean>) : (Shown) -> Unit {
    override fun invoke(event: Shown) { flag.value = true }
}
