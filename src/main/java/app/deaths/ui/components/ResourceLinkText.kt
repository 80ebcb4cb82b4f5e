package app.deaths.ui.components

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.TextUnit

// A web address up to the next space, without a closing punctuation mark.
private val webAddress = Regex("""https?://\S*[^\s.,;:!?)]""")

/**
 * text with each web address in it made a link drawn in linkStyle; tapping a link opens it.
 */
fun linkedText(text: String, linkStyle: SpanStyle): AnnotatedString = buildAnnotatedString {
    var start = 0
    for (match in webAddress.findAll(text)) {
        append(text.substring(start, match.range.first))
        withLink(LinkAnnotation.Url(match.value, TextLinkStyles(linkStyle))) { append(match.value) }
        start = match.range.last + 1
    }
    append(text.substring(start))
}

/**
 * Link colour readable on the dark or the light theme.
 */
fun linkColor(darkModeOn: Boolean): Color = if (darkModeOn) Color(0xFF8AB4F8) else Color(0xFF1A5FB4)

/**
 * The string textId with its web addresses as links in linkStyle.
 */
@Composable
fun ResourceLinkText(
    modifier: Modifier,
    textId: Int,
    linkStyle: SpanStyle,
    fontSize: TextUnit,
    textAlign: TextAlign,
    lineHeight: TextUnit,
    style: TextStyle = LocalTextStyle.current
) {
    Text(
        linkedText(stringResource(textId), linkStyle),
        modifier,
        fontSize = fontSize,
        textAlign = textAlign,
        lineHeight = lineHeight,
        style = style
    )
}
