/*
 * Coil error callback that writes false into the shared flag, so loading ends on failure too.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

/** onError: set flag false. */
internal class ClearFlagOnDismiss2(
    private val flag: MutableState<Boolean>,
) : (AsyncImagePainter.State.Error) -> Unit {

    override operator fun invoke(unused: AsyncImagePainter.State.Error) {
        flag.value = false
    }
}
