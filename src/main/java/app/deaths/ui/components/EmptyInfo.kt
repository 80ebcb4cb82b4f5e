package app.deaths.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Empty-list title and message: the same block as EmptyContent.
 */
@Composable
fun EmptyInfo(title: String, message: String) = EmptyContent(title, message, Modifier)
