package app.deaths.ui

import app.ads.AdManager
import app.state.MainViewModel

fun ConfirmDismissAction(
    mainViewModel: MainViewModel,
    adManager: AdManager?,
    onClose: (Boolean) -> Unit,

    ): () -> Unit = {
    mainViewModel.selectTab(1)
    mainViewModel.refresh(showLoading = false)
    if (!mainViewModel.isPremium()) {
        // A null adManager skips the ad. Premium users never see it.
        adManager?.show()
    }
    mainViewModel.actionCounter++
    onClose(true)
}
