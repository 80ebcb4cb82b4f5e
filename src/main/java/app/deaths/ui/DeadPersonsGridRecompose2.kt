package app.deaths.ui

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.ads.AdManager
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel

    /**
     * Forwards everything to PersonsList. The caller owns gridState, so the scroll position lives
     * outside this composable.
     */
    @Composable
fun DeadPersonsGridRecompose2(
    navigator: NavHostController,
    viewModel: DeathsScreenViewModel,
    actions: ProfileScreenViewModel,
    resources: AdManager,
    gridState: LazyStaggeredGridState
) {
    PersonsList(
        navigator = navigator,
        viewModel = viewModel,
        actions = actions,
        resources = resources,
        gridState = gridState
    )
}
