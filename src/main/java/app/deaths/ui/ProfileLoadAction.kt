/*
 * Click handler that may show an app-open ad and then either opens the profile route or flags
 * anonymous loading.
 */
package app.deaths.ui

import androidx.navigation.NavController
import app.ads.AdManager
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel

class ProfileLoadAction(
  private val navigator: NavController,
  private val settings: DeathsScreenViewModel,
  private val profileRepository: ProfileScreenViewModel,
  private val onDone: AdManager?
) : Function0<Unit> {
  override fun invoke() {
    if (!settings.isLoading) {
      onDone?.showAppOpenAd()
    }
    // The check is made on the ProfileScreenViewModel type, not on the profileRepository instance.
    if (!ProfileScreenViewModel.isAnonymousUser()) {
      navigator.navigate("profile", NavigateNoOpAction)
    } else {
      // For an anonymous user nothing is navigated; this flag is set and the current screen stays.
      settings.isAnonymousLoading.value = true
    }
  }
}
