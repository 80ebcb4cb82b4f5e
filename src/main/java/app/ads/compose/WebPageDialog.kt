package app.ads.compose

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import app.ads.startPurchase
import app.state.SettingsScreenViewModel

/**
 * The premium (ad removal) purchase of the Options screen: when `loading` turns true it runs
 * startPurchase while a progress circle is shown, then reports false.
 */
@Composable
fun WebPageDialog(
    loading: Boolean,
    settingsViewModel: SettingsScreenViewModel,
    suspendedLoadingStatusManager: (Boolean) -> Unit
) {
    val activity = LocalContext.current as Activity
    if (loading) {
        Dialog(onDismissRequest = {}) { LoadingIndicator() }
    }
    LaunchedEffect(loading) {
        if (loading) {
            startPurchase(settingsViewModel, activity)
            suspendedLoadingStatusManager(false)
        }
    }
}
