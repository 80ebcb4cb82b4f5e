/*
 * Returns a handler that selects tab 1, refreshes without loading, shows an app-open ad unless
 * ad-free, increments pageIndex, then calls onClose(true).
 */
package app.deaths.ui

import app.ads.AdManager
import app.state.DeathsScreenViewModel

fun NewTabAction(
    mainViewModel: DeathsScreenViewModel,
    adManager: AdManager?,
    onClose: (Boolean) -> Unit,

    ): () -> Unit = {
    mainViewModel.selectTab(1)
    mainViewModel.refresh(showLoading = false)
    if (!mainViewModel.isAdFree()) {
        adManager?.showAppOpenAd()
    }
    mainViewModel.pageIndex++
    onClose(true)
}
