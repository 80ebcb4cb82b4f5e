package app.deaths.ui

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter.State.Error as Closed

/**
 * Sets the flag to false when a Closed event arrives.
 */
class SetFalseOnSheetDismiss(val flag: MutableState<Boolean>) : (Closed) -> Unit {
    override fun invoke(event: Closed) { flag.value = false }
}
