/*
 * Image loading callback that sets the shared Boolean state to true; the success and error
 * callbacks set it back to false.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

class SetFlagTrueLambda(private val flagState: MutableState<Boolean>) : (AsyncImagePainter.State.Loading) -> Unit {
    override fun invoke(it: AsyncImagePainter.State.Loading) {
        flagState.value = true
    }
}
