/*
 * Shows a dialog while isVisible, with three buttons. The first two report a choice to the caller
 * as an Int through onDismiss, and the third finishes the host Activity. The dialog never hides
 * itself: its dismiss request does nothing, so tapping outside or pressing back cannot close it,
 * and the caller must clear isVisible.
 */
package app.ads.compose

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import util.ContextChecks
import pl.bravenor.whohasdiedrecently.R

@Composable
fun ImageSourceDialog(
    isVisible: Boolean,
    onDismiss: (Int) -> Unit
)
{
    val context = LocalContext.current
    if(isVisible)
        // confirmButton is left empty, so every action is a button inside the text column.
        AlertDialog(onDismissRequest = {},
            confirmButton = {},
            title = { Text(stringResource(R.string.no_connection_error)) },
            text = {
                Column {
                    Text(
                        stringResource(R.string.choose_test_photo),
                        textAlign = TextAlign.Justify,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // Reports 0 when the internet is available and 1 otherwise. The second
                    // button reports 2.
                    Button (
                        onClick = { if (ContextChecks.isInternetAvailable(context)) onDismiss(0) else onDismiss(1) },
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
                    ) { Text(stringResource(R.string.try_again)) }
                    Button (
                        onClick = { onDismiss(2) },
                        modifier = Modifier.fillMaxWidth()
                    ) { Text(stringResource(R.string.continue_label)) }
                    Button (
                        onClick = { (context as Activity).finish() },
                        modifier = Modifier.fillMaxWidth()
                    ) { Text(stringResource(R.string.close_app)) }
                }
            })

}
