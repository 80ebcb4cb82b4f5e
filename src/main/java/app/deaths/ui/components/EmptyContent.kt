/*
 * Draws a centred two-line empty-state message. EmptyInfo calls it with a bare Modifier, so all of
 * its sizing then comes from the fill and padding applied here.
 */
package app.deaths.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Empty-state block: a title and a message, centred in the space given.
 */
@Composable
fun EmptyContent(title: String, message: String, modifier: Modifier) {
    // The caller's modifier comes first, so fillMaxSize and the 16 dp padding are applied after
    // anything the caller chained.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        // The 8 dp top padding separates the message from the title, and both lines are centred so
        // wrapped text stays centred too.
        Text(
            message,
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )
    }
}
