/*
 * Launches clearFilterItems in the filters view model's scope, so the filter change and the list
 * clearing are tied to that view model's lifetime.
 */
package app.deaths.ui

import androidx.lifecycle.viewModelScope
import app.state.DeathsScreenViewModel
import app.state.FiltersScreenViewModel
import kotlinx.coroutines.launch

private class StartFilterAction(
    private val scope: FiltersScreenViewModel,
    private val query: String,
    private val viewModel: DeathsScreenViewModel
) : () -> Unit {
    override fun invoke() {
        scope.viewModelScope.launch {
            clearFilterItems(scope, query, viewModel)
        }
    }
}
