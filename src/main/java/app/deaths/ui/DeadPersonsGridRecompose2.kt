package app.deaths.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.ads.AdManager
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel

    /**
     * Forwards everything to PersonsList. The caller owns listState, so the scroll position lives
     * outside this composable.
     */
    @Composable
fun DeadPersonsGridRecompose2(
    navigator: NavHostController,
    viewModel: DeathsScreenViewModel,
    actions: ProfileScreenViewModel,
    resources: AdManager,
    listState: LazyListState
) {
    PersonsList(
        navController = navigator,
        deathsViewModel = viewModel,
        profileViewModel = actions,
        adManager = resources,
        listState = listState
    )
}
