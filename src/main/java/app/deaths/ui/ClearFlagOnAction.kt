/*
 * Coil success callback that writes false into the shared flag; the Success state itself is
 * ignored.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

/** onSuccess: set flag false. */
internal class ClearFlagOnAction(
    private val flag: MutableState<Boolean>,
) : (AsyncImagePainter.State.Success) -> Unit {

    override operator fun invoke(unused: AsyncImagePainter.State.Success) {
        flag.value = false
    }
}
