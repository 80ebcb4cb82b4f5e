/*
 * Handles a Statistics tab click. It selects tab 2 and shows an app-open ad only when nothing is
 * loading. It then advances the page index and reports true.
 */
package app.deaths.ui

import app.ads.AdManager
import app.state.DeathsScreenViewModel

class StatisticsTabAction(
    private val state: DeathsScreenViewModel,
    private val callback: AdManager?,
    private val onResult: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        state.selectTab(2)
        if (!state.isLoading()) callback?.showAppOpenAd()
        state.incPageIndex()
        onResult(true)
    }
}
