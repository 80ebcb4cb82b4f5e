/*
 * Renders one search result item through deathItem; the month lookup, the deaths view model and
 * the navigation controller are passed on unchanged.
 */
package app.deaths.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.state.DeathsScreenViewModel
import app.state.SearchScreenViewModel
import pl.bravenor.data.model.network.searchresult.SearchResult

class SearchResultDetailContent(
    val searchResult: SearchResult,
    val lookup: SearchScreenViewModel,
    val deathsState: DeathsScreenViewModel,
    val navController: NavHostController,
    val flags: Int
) {
    @Composable
    operator fun invoke() {
        deathItem(searchResult, lookup, deathsState, navController)
    }
}
