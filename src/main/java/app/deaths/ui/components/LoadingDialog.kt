/*
 * Shows a modal loading dialog with a spinner and two buttons, and reports the user's choice
 * through one Boolean callback. The caller owns visible and must set it to false itself for the
 * dialog to close.
 */
package app.deaths.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import pl.bravenor.whohasdiedrecently.R

/**
 * Modal progress shown while visible. "Try again" reports true, "Cancel" and dismissing report
 * false.
 */
@Composable
fun LoadingDialog(visible: Boolean, onResult: (Boolean) -> Unit) {
    // When visible is false nothing is composed, so no dialog exists and no callback can fire.
    if (visible) {
        AlertDialog(
            onDismissRequest = { onResult(false) },
            confirmButton = {
                TextButton(onClick = { onResult(true) }) { Text(stringResource(R.string.try_again)) }
            },
            dismissButton = {
                TextButton(onClick = { onResult(false) }) { Text(stringResource(R.string.cancel)) }
            },
            text = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator()
                    // The 16 dp start padding keeps the label clear of the spinner in the row.
                    Text(stringResource(R.string.loading), Modifier.padding(start = 16.dp))
                }
            }
        )
    }
}
