/*
 * Click handler that may show an app-open ad and then always navigates to the options route.
 */
package app.deaths.ui

import androidx.navigation.NavController
import app.ads.AdManager
import app.state.DeathsScreenViewModel

class OptionsNavigationAction(
  private val settings: DeathsScreenViewModel,
  private val onDone: AdManager?,
  private val navigator: NavController
) : Function0<Unit> {
  override fun invoke() {
    // The ad is skipped while loading or when no AdManager is given.
    if (!settings.isLoading()) {
      onDone?.showAppOpenAd()
    }
    // Navigation runs even when the ad is shown; NavigateNoOpAction is passed as the
    // NavOptionsBuilder block.
    navigator.navigate("options", NavigateNoOpAction)
  }
}
