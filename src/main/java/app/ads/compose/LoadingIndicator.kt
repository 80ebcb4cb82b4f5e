package app.ads.compose

import androidx.compose.runtime.Composable
import app.deaths.ui.components.LoadingOverlay

/**
 * The same progress circle as LoadingOverlay.
 */
@Composable
fun LoadingIndicator() = LoadingOverlay()
