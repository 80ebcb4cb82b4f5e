/*
 * Shows resultText as a full-width, error-coloured line only while showResult is true. Because
 * both states are read during composition, a change to either one recomposes the line.
 */
package app.deaths.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@Composable
fun OptionalMessageContent(showResult: MutableState<Boolean>, resultText: MutableState<String>) {
    if (showResult.value) {
        Text(
            text = resultText.value,
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.error,
        )
    }
}
