package app.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.deaths.ui.components.EmptyContent

/**
 * Empty-state title and body: the same block as EmptyContent.
 */
@Composable
fun TitleBodyText(title: String, body: String) = EmptyContent(title, body, Modifier)
