/*
 * Image success callback that sets the shared Boolean state back to false, ending the state that
 * SetFlagTrueLambda sets on loading.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

class ClearFlagLambda(private val flagState: MutableState<Boolean>) : (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(it: AsyncImagePainter.State.Success) {
        flagState.value = false
    }
}
