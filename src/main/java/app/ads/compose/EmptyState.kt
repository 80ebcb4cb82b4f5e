package app.ads.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.deaths.ui.components.EmptyContent

/**
 * Empty-list title and body: the same block as EmptyContent.
 */
@Composable
fun EmptyState(title: String, body: String) = EmptyContent(title, body, Modifier)
