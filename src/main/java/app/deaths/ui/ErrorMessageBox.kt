/*
 * Shows a full-width message in the theme's error colour while the visible state is true, and
 * nothing otherwise. Both states are read during composition, so changing either one redraws the
 * box.
 */
package app.deaths.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class ErrorMessageBox(private val visible: MutableState<Boolean>, private val message: MutableState<String>) {
    @Composable
    operator fun invoke() {
        if(visible.value)
            Text(message.value, modifier = Modifier.fillMaxWidth(1F), color = MaterialTheme.colorScheme.error)
    }
}
