/*
 * Composable that renders DeathsTopBar with the navigator, both view models and the ad manager,
 * and passes onHeadlineClick on as the top bar's tab-selection callback.
 */
package app.deaths.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.ads.AdManager
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel

@Composable
fun DeadPersonsGridRecompose(
    navigator: NavHostController,
    viewModel: DeathsScreenViewModel,
    actions: ProfileScreenViewModel,
    resources: AdManager,
    onHeadlineClick: (Boolean) -> Unit
) {
    DeathsTopBar(
        navController = navigator,
        deathsViewModel = viewModel,
        profileViewModel = actions,
        adManager = resources,
        onTabSelected = onHeadlineClick
    )
}
