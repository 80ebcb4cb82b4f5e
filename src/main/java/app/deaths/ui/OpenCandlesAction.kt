/*
 * Click handler that opens the candles screen for a dead person by name, then may show an app-open
 * ad.
 */
package app.deaths.ui

import androidx.navigation.NavHostController
import app.ads.AdManager
import app.state.DeathsScreenViewModel
import pl.bravenor.utilities.contentmanipulator.ContentManipulator.DeadPersons.SingleDeadPerson

class OpenCandlesAction(
    val navController: NavHostController,
    val deathRecord: SingleDeadPerson,
    val deathsState: DeathsScreenViewModel,
    val onDone: AdManager?
) : () -> Unit {
    override fun invoke() {
        navController.navigate("candles/" + deathRecord.name)
        // The ad is skipped while the deaths screen is loading or when no ad manager was supplied.
        if (!deathsState.isLoading()) onDone?.showAppOpenAd()
    }
}
