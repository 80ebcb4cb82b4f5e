/*
 * Runs a filter search for the typed query and empties the query field in both branches.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState
import app.state.DeathsScreenViewModel
import app.state.FiltersScreenViewModel

/**
 * Wyszukuje filtry dla wpisanego zapytania, czyści wyświetlane zgony i zeruje pole.
 */
internal suspend fun FiltersSearchSuspend(
    viewModel: FiltersScreenViewModel,
    state: DeathsScreenViewModel,
    query: MutableState<String>
) {
    // A blank query such as "   " is reset without any search.
    if (query.value.isBlank())
    {
        query.value = ""
    }
    else
    {
        // The query is trimmed, so " abc " searches as "abc".
        viewModel.searchFilters(query.value.trim())
        if (state.displayedDeaths.isEmpty() == false) state.displayedDeaths.clear()
        query.value = ""
    }
}
