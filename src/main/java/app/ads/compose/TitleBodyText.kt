package app.ads.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.deaths.ui.components.EmptyContent

/**
 * Empty-state title and body: the same block as EmptyContent; a null modifier means none.
 */
@Composable
fun TitleBodyText(title: String, body: String, modifier: Modifier?) =
    EmptyContent(title, body, modifier ?: Modifier)
