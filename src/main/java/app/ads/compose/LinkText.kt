package app.ads.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import app.deaths.ui.components.ResourceLinkText
import app.deaths.ui.components.linkColor

/**
 * ResourceLinkText in style, with its links underlined in the colour for the theme.
 */
@Composable
fun LinkText(textResId: Int, style: TextStyle, darkModeOn: Boolean) =
    ResourceLinkText(
        Modifier,
        textResId,
        SpanStyle(color = linkColor(darkModeOn), textDecoration = TextDecoration.Underline),
        style.fontSize,
        style.textAlign,
        style.lineHeight,
        style
    )
