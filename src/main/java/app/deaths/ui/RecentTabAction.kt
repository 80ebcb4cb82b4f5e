package app.deaths.ui

import app.ads.AdManager
import app.state.DeathsScreenViewModel

/**
 * First tab: shows all recent deaths of the month again. The ad shows only when nothing is loading.
 */
class RecentTabAction(
    private val state: DeathsScreenViewModel,
    private val callback: AdManager?,
    private val onResult: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        state.selectTab(0)
        state.refresh(showLoading = false)
        if (!state.isLoading()) callback?.showAppOpenAd()
        state.incPageIndex()
        onResult(true)
    }
}
