package app.deaths.ui

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter.State.Success as Hidden

/**
 * Sets the flag to false when a Hidden event arrives.
 */
class SetFalseOnSheetAction(val flag: MutableState<Boolean>) : (Hidden) -> Unit {
    override fun invoke(event: Hidden) { flag.value = false }
}
