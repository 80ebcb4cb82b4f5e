/*
 * Runs ProfileContent with the captured ColumnScope as its receiver and passes through the profile
 * and deaths view models and the navigation controller.
 */
package app.deaths.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope
import androidx.navigation.NavController
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel

class ScreenContentWrapper(private val columnScope: ColumnScope, private val repository: ProfileScreenViewModel, private val viewModel: DeathsScreenViewModel, private val navController: NavController) {
    @Composable
    operator fun invoke() {
        with(columnScope) { ProfileContent(repository, viewModel, navController) }
    }
}
