package app.deaths.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ads.compose.ConfirmationDialog
import pl.bravenor.whohasdiedrecently.R

/**
 * Asks whether to load the list again from Wikipedia: a ConfirmationDialog whose confirm runs
 * onConfirm. Every way of closing it reports false through onShowChange.
 */
@Composable
fun SourceSelectionDialog(visible: Boolean, onConfirm: () -> Unit, onShowChange: (Boolean) -> Unit) {
    if (visible) {
        ConfirmationDialog(
            stringResource(R.string.source_selection_title),
            stringResource(R.string.source_selection_message),
            onConfirm
        ) { onShowChange(false) }
    }
}
