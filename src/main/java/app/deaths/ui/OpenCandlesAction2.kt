/*
 * Callback that navigates to the candles route built from the person's name, then asks the
 * optional AdManager for an app-open ad unless the view model is loading.
 */
package app.deaths.ui

import app.ads.AdManager
import app.state.DeathsScreenViewModel
import androidx.navigation.NavController
import pl.bravenor.utilities.contentmanipulator.ContentManipulator.DeadPersons.SingleDeadPerson

private class OpenCandlesAction2(val navController: NavController, val person: SingleDeadPerson, val viewModel: DeathsScreenViewModel, val callback: AdManager?) : () -> Unit {
    override fun invoke() {
        val route = "candles/" + person.name
        navController.navigate(route)
        if (!viewModel.isLoading())
            callback?.showAppOpenAd()
    }
}
