/*
 * Click handler that points the deaths screen's calendar at the chosen year and month, shows tab
 * 0, empties the displayed list, restarts the search for the record's deadName and then navigates
 * to "deaths". The calendar and the list are reset before the search restarts.
 */
package app.deaths.ui

import androidx.navigation.NavController
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel

/**
 * Akcja zastosowania filtru (rok/miesiąc + nazwa zmarłego), wyszukiwania i przejścia do ekranu zgonów.
 */
internal class ApplyDeathsFilterAction(
    private val viewModel: DeathsScreenViewModel,
    private val idText: String,
    private val counts: ProfileScreenViewModel,
    private val key: String,
    private val details: Map<String, String>,
    private val navigator: NavController
) : () -> Unit {
    override fun invoke() {
        // Throws if idText is not an integer, and the next line throws if key has no entry in
        // monthIndexes.
        val year = idText.toInt()
        val monthNumber = counts.monthIndexes[key]!!
        viewModel.dateFactory.calendar.set(year, monthNumber, 15)
        viewModel.selectTab(0)
        viewModel.displayedDeaths.clear()
        viewModel.restartSearch(details["deadName"]!!, true)
        navigator.navigate("deaths", NavigateProfileAction)
    }
}
