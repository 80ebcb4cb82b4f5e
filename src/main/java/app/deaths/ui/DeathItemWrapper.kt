/*
 * Composable wrapper that keeps the navigation controller, ad manager, both view models and grid
 * state from construction and, on each invocation, passes them unchanged to PersonsGrid.
 */
package app.deaths.ui

import androidx.compose.runtime.Composable
import app.ads.AdManager
import androidx.navigation.NavHostController
import androidx.compose.foundation.lazy.grid.LazyGridState
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel

class DeathItemWrapper(private val navController: NavHostController, private val callbacks: AdManager, private val viewModel: DeathsScreenViewModel, private val repository: ProfileScreenViewModel, private val gridState: LazyGridState) {
    @Composable
    operator fun invoke() {
        PersonsGrid(navController, callbacks, viewModel, repository, gridState)
    }
}
