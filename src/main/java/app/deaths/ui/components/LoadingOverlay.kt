package app.deaths.ui.components

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable

/**
 * Progress circle; the caller's Box places it over the content.
 */
@Composable
fun LoadingOverlay() {
    CircularProgressIndicator()
}
