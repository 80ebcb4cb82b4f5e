/*
 * Makes query the active filter in filterState, then empties the deaths view model's displayed
 * list if it holds any entries.
 */
package app.deaths.ui

import app.state.DeathsScreenViewModel
import app.state.FiltersScreenViewModel

internal suspend fun clearFilterItems(
    filterState: FiltersScreenViewModel,
    query: String,
    viewModel: DeathsScreenViewModel
) {
    filterState.selectFilter(query)

    if (viewModel.displayedDeaths.isNotEmpty()) {
        viewModel.displayedDeaths.clear()
    }
}
