/*
 * Shows a message dialog whose web addresses become tappable links through linkedText, coloured by
 * linkColor for the current theme. It stays open until the caller sets visible to false after
 * receiving onShowChange(false).
 */
package app.deaths.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import pl.bravenor.whohasdiedrecently.R

/**
 * Shows message while visible; its web addresses are links in the colour for darkMode. OK and
 * dismissing report false.
 */
@Composable
fun MessageDialog(message: String, visible: Boolean, darkMode: Boolean, onShowChange: (Boolean) -> Unit) {
    // Nothing is composed while hidden, so the linked text is built only when the dialog is
    // showing.
    if (visible) {
        // The text is capped at 400 dp high and scrolls inside that cap, so a long message keeps
        // the OK button reachable.
        AlertDialog(
            onDismissRequest = { onShowChange(false) },
            confirmButton = {
                TextButton(onClick = { onShowChange(false) }) { Text(stringResource(R.string.ok)) }
            },
            text = {
                Text(
                    linkedText(message, SpanStyle(color = linkColor(darkMode), textDecoration = TextDecoration.Underline)),
                    Modifier
                        .fillMaxWidth()
                        .heightIn(max = 400.dp)
                        .verticalScroll(rememberScrollState())
                )
            }
        )
    }
}
