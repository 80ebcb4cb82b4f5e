/*
 * Draws one light row. The index picks a LightDetails from the held list, and LightDetailsItem
 * shows it with the dead person's name, navigation controller and view model; the scope is not
 * read.
 */
package app.deaths.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.state.CandlesAndFlowersViewModel
import pl.bravenor.data.model.network.light.LightDetails

class LightItemContent(private val lights: List<LightDetails>, private val deadName: String, private val navController: NavController, private val viewModel: CandlesAndFlowersViewModel) {
    @Composable
    operator fun invoke(scope: LazyItemScope?, index: Int) {
        val item = lights.get(index)
        LightDetailsItem(deadName, item, navController, viewModel)
    }
}
