/*
 * Search button handler that launches FiltersSearchSuspend in the filters view model's scope. The
 * search therefore outlives the click and is cancelled together with that view model.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.state.DeathsScreenViewModel
import app.state.FiltersScreenViewModel

/**
 * Akcja przycisku – uruchamia wyszukiwanie filtrów w zasięgu ViewModelu.
 */
internal class FiltersSearchAction(
    private val repository: FiltersScreenViewModel,
    private val viewModel: DeathsScreenViewModel,
    private val query: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        repository.viewModelScope.launch { FiltersSearchSuspend(repository, viewModel, query) }
    }
}
