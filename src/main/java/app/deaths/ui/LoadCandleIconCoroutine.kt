/*
 * Loads a drawable resource through a Coil ImageLoader and publishes the result to iconState.
 */
package app.deaths.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import coil.ImageLoader
import coil.request.ImageRequest

private suspend fun loadCandleIcon(
    iconLoader: ImageLoader,
    context: Context,
    iconId: Int,
    iconState: MutableState<Drawable?>
) {
    val request = ImageRequest.Builder(context)
        .apply { data(iconId) }
        .build()
    // execute suspends until the request completes, and drawable is null on failure, so iconState
    // can become null.
    val loadedIcon = iconLoader.execute(request).drawable
    iconState.value = loadedIcon
}
