/*
 * Click handler that moves the deaths screen to a search result's date and name, then navigates to
 * the deaths route.
 */
package app.deaths.ui

import androidx.navigation.NavHostController
import app.state.DeathsScreenViewModel
import app.state.SearchScreenViewModel
import pl.bravenor.data.model.network.searchresult.SearchResult

class DeathRecordApplyAction(
    val deathsState: DeathsScreenViewModel,
    val searchResult: SearchResult,
    val monthLookup: SearchScreenViewModel,
    val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        val year = searchResult.year
        // Month names resolve to numbers through the lookup; a month missing from it falls back to
        // 1, and the day set below is always 15.
        val month = monthLookup.monthNumbers.get(searchResult.month) ?: 1
        deathsState.dateFactory.calendar.set(year, month, 15,)
        deathsState.selectTab(0)
        deathsState.displayedDeaths.clear()
        deathsState.restartSearch(searchResult.name, shouldResetPagination = true)
        navController.navigate("deaths", NavigateToSearch)
    }
}
