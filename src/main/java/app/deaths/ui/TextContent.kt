/*
 * Keeps a string so SectionTitle can later be drawn with it.
 */
package app.deaths.ui

import androidx.compose.runtime.Composable

private class TextContent(
    private val text: String
) {
    @Composable
    operator fun invoke() {
        SectionTitle(text)
    }
}
