/*
 * Picks an icon source and a flag from the light's type and start time, loads that source with
 * Coil and stores the image and the flag together.
 */
package app.deaths.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import coil.request.ImageRequest
import java.util.Date
import java.util.concurrent.TimeUnit
import app.state.CandlesAndFlowersViewModel
import pl.bravenor.data.model.network.light.LightDetails

/**
 * Ładuje ikonę światła według jego typu i czasu rozpoczęcia i zapisuje ją wraz z flagą w stanie.
 */
suspend fun LoadLightIconCoroutine(
    viewModel: CandlesAndFlowersViewModel,
    light: LightDetails,
    iconLoader: coil.ImageLoader,
    context: Context,
    iconState: MutableState<Pair<Drawable, Boolean>?>
) {
    val lightType = light.lightType
    // A missing start time falls back to now, so the icon is chosen as if the light had just
    // started.
    val timestampMs = (light.startTimestamp ?: Date(System.currentTimeMillis())).time
    // Milliseconds are truncated to whole seconds, so 1500 ms becomes 1 s.
    val startSec = TimeUnit.MILLISECONDS.toSeconds(timestampMs)
    // Throws if constelarHelper is still null.
    val iconLightStatusPair = viewModel.constelarHelper!!.iconPairFor(lightType, startSec)
    val req = ImageRequest.Builder(context).data(iconLightStatusPair.first).build()
    val drawable = iconLoader.execute(req).drawable
    // When loading yields no drawable, the state keeps its previous value, and the flag is not
    // stored.
    if (drawable != null) iconState.value = drawable to iconLightStatusPair.second
}
