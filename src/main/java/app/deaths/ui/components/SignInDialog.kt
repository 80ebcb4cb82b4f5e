package app.deaths.ui.components

import androidx.compose.runtime.Composable
import app.ads.compose.ConfirmationDialog

/**
 * The "please sign in" prompt: a ConfirmationDialog.
 */
@Composable
fun SignInDialog(title: String, text: String, onConfirm: () -> Unit, onDismiss: () -> Unit) =
    ConfirmationDialog(title, text, onConfirm, onDismiss)
