package app.ads.compose

import androidx.compose.runtime.Composable

/**
 * The same dialog as ConfirmationDialog.
 */
@Composable
fun ConfirmDialog(title: String, body: String, onConfirm: () -> Unit, onDismiss: () -> Unit) =
    ConfirmationDialog(title, body, onConfirm, onDismiss)
