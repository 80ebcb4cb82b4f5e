/*
 * Fetches a drawable through Coil and writes it into Compose state. It is shaped as a suspending
 * block that takes a coroutine scope, and it ignores that scope.
 */
package app.deaths.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import coil.ImageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the drawable resource stateIndex (candle or flower) into drawableState.
 */
internal class CandleOrFlowerLoader(
    private val imageLoader: ImageLoader,
    private val context: Context,
    private val stateIndex: Int,
    private val drawableState: MutableState<Drawable?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // The Int is passed as request data, which Coil treats as an Android resource id.
        val request = ImageRequest.Builder(context)
            .data(stateIndex)
            .build()
        // execute suspends until the request finishes, and the result's drawable is nullable, so
        // the state may become null.
        drawableState.value = imageLoader.execute(request).drawable
    }
}
