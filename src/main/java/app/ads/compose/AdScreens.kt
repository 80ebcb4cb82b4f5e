/*
 * Composables that place a banner ad and a labelled backdrop in the layout. AdContent creates one
 * Boolean state shared by three objects: AdLoadListener writes it from ad callbacks,
 * BooleanStateReader reads it, and AdBackground shows its labels only while it is true. The
 * available width sizes the banner through AdViewFactory. AdViewConfigurer then sets the view up
 * and requests an ad.
 */
package app.ads.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import app.state.DeathsScreenViewModel
import pl.bravenor.whohasdiedrecently.R

@Composable
fun AdBackground(
    showAdBackground: () -> Boolean
) {
    // The lambda is read here, inside composition, so a change to the loaded state it reads
    // recomposes this backdrop.
    if (showAdBackground()) {
        Box(
            modifier = Modifier.background(MaterialTheme.colorScheme.secondaryContainer, RectangleShape),
            contentAlignment = Alignment.TopStart
        ) {
            // The same label appears five times: in each corner and in the centre of the box.
            Text(
                text = stringResource(R.string.ad_label),
                modifier = Modifier.align(Alignment.TopEnd),
                style = MaterialTheme.typography.labelSmall
            )
            Text(
                text = stringResource(R.string.ad_label),
                modifier = Modifier.align(Alignment.TopStart),
                style = MaterialTheme.typography.labelSmall
            )
            Text(
                text = stringResource(R.string.ad_label),
                modifier = Modifier.align(Alignment.BottomStart),
                style = MaterialTheme.typography.labelSmall
            )
            Text(
                text = stringResource(R.string.ad_label),
                modifier = Modifier.align(Alignment.BottomEnd),
                style = MaterialTheme.typography.labelSmall
            )
            Text(
                text = stringResource(R.string.ad_label),
                modifier = Modifier.align(Alignment.Center),
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

@Composable
fun AdContent(modifier: Modifier, dvm: DeathsScreenViewModel) {

    BoxWithConstraints {
        // Starts false, so no labels show until the listener reports a loaded ad.
        val isLoaded = remember { mutableStateOf(false, structuralEqualityPolicy()) }
        val adLoadListener = remember { AdLoadListener(isLoaded) }
        // maxWidth is in dp, and the fraction is dropped: a 411.4 dp box gives a width of 411.
        val adWidth = maxWidth.value.toInt()
        val isLoadedReader = remember { BooleanStateReader(isLoaded) }
        AdBackground(isLoadedReader)
        // Keyed on the width, so a new width gives a new factory for the new banner size.
        val factory = remember(adWidth) { AdViewFactory(adWidth, adLoadListener) }
        // Remembered, so a recomposition does not hand AndroidView a new update block that requests
        // again.
        AndroidView(
            factory,
            modifier,
            remember(dvm) { AdViewConfigurer(dvm) }
        )
    }
}
