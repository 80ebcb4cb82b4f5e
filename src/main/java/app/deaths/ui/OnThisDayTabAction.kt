/*
 * Handles a click on the On This Day tab. It selects index 3 and starts loading anniversary
 * deaths. It shows an app-open ad only when nothing is loading at the time of the check, then
 * advances the page index and reports true.
 */
package app.deaths.ui

import app.ads.AdManager
import app.state.DeathsScreenViewModel

class OnThisDayTabAction(
    private val state: DeathsScreenViewModel,
    private val callback: AdManager?,
    private val onResult: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        state.selectTab(3)
        state.loadAnniversaryDeaths(false)
        if (!state.isLoading()) callback?.showAppOpenAd()
        state.incPageIndex()
        onResult(true)
    }
}
