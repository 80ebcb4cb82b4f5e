/*
 * Sets the given Boolean state to true whenever Coil starts loading an image.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

class SetVisibleLambda(
    private val visibleState: MutableState<Boolean>
) : Function1<AsyncImagePainter.State.Loading, Unit> {
    override fun invoke(it: AsyncImagePainter.State.Loading) {
        visibleState.value = true
    }
}
