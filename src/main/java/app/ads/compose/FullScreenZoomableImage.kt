/*
 * Shows the image at photoUrl full screen, with pinch-zoom and pan, plus a description loaded
 * through an optional DeathsScreenViewModel. Gestures write into remembered scale and offset
 * state, and the image's graphics layer reads that state. Each time the image becomes visible, it
 * asks the view model to load the description, which is shown as a 200-character preview or in
 * full. The close button and the back action both call onDismiss(false).
 */
package app.ads.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import androidx.compose.ui.layout.ContentScale
import app.state.DeathsScreenViewModel

@Composable
fun FullScreenZoomableImage(
    isVisible: Boolean,
    photoUrl: String,
    viewModel: DeathsScreenViewModel? = null,
    onDismiss: (Boolean) -> Unit
) {
    // Scale and offset are remembered across visibility changes, so a reopened image keeps its
    // last zoom and position.
    val scale = remember { mutableFloatStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    var showText by remember { mutableStateOf(true) }
    // Recomputed whenever showText or the view model's text changes; with no view model or no text
    // it stays null, and an empty string is shown.
    val description by produceState<String?>(
        initialValue = null,
        key1 = showText,
        key2 = viewModel?.imageDescription?.value
    ) {
        value = viewModel?.imageDescription?.value?.let {
            // For a 250-character text with showText true, this yields the first 200 characters
            // followed by " >>>"; text of 200 characters or fewer passes through unchanged.
            if (showText && it.length > 200) it.substring(0, 200) + " >>>" else it
        }
    }
    // Keyed only on isVisible, so the description loads each time the image is shown, not when
    // photoUrl changes while it stays visible.
    LaunchedEffect(isVisible) {
        if (isVisible)
            viewModel?.loadImageDescription(photoUrl)
    }

    if (isVisible) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
                .pointerInput(Unit) {
                    detectTransformGestures { _, pan, zoom, _ ->
                        scale.floatValue *= zoom
                        offset.value += pan
                    }
                },
        ) {
            SubcomposeAsyncImage(
                model = photoUrl,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .graphicsLayer(
                        scaleX = scale.floatValue.coerceIn(0.5f, 3f),
                        scaleY = scale.floatValue.coerceIn(0.5f, 3f),
                        translationX = offset.value.x,
                        translationY = offset.value.y
                    )
                    .fillMaxSize(),
                loading = { CircularProgressIndicator() },
                contentScale = ContentScale.Fit
            )
            IconButton(
                onClick = { onDismiss(false) },
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(10.dp)
                    .size(30.dp),
            ) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
            // Tapping the text toggles showText, switching between the preview and the full
            // description.
            DescriptionText(description ?: "",
                Modifier
                    .clickable(
                        onClick = { showText = !showText }
                    )
                    .align(Alignment.BottomStart)
                    .padding(10.dp),)
            // Composed only inside the visible branch, so back presses are intercepted only while
            // the image is shown.
            BackHandler { onDismiss(false) }
        }
    }
}
