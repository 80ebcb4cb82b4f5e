/*
 * Composable that shows a full-width, error-coloured text line only while the pair's first value
 * is true.
 */
package app.deaths.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class ConditionalTextLine(
    private val labels: Array<String>,
    private val selectedState: MutableState<Pair<Boolean, Int>>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The pair's second value picks the label and must be a valid index into labels, or
        // indexing throws.
        if ((selectedState.value).first) Text(labels[(selectedState.value).second],
            Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.error)
    }
}
