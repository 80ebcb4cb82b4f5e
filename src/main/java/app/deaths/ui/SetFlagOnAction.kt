/*
 * Coil loading callback that raises the shared flag, which the success and error callbacks lower
 * again.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

/** onLoading: set flag true. */
internal class SetFlagOnAction(
    private val flag: MutableState<Boolean>,
) : (AsyncImagePainter.State.Loading) -> Unit {

    override operator fun invoke(unused: AsyncImagePainter.State.Loading) {
        flag.value = true
    }
}
