/*
 * Shows a spinner while the filters view model is loading and a search button otherwise. The
 * button runs FiltersSearchAction with the shared query. Both take a 40dp square, so swapping them
 * does not shift the layout.
 */
package app.deaths.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.state.DeathsScreenViewModel
import app.state.FiltersScreenViewModel

/**
 * Wskaźnik ładowania podczas wyszukiwania, w przeciwnym razie przycisk wyszukiwania.
 */
internal class ProgressOrToggleContent(
    private val repository: FiltersScreenViewModel,
    private val viewModel: DeathsScreenViewModel,
    private val query: MutableState<String>
) {

    @Composable
    operator fun invoke() {
        if (repository.loading.value)
            // The horizontal padding lies inside the 40dp size, which leaves the spinner 40 - 2*3
            // = 34dp of width.
            CircularProgressIndicator(modifier = Modifier.size(40.dp).padding(horizontal = 3.dp), strokeWidth = 2.dp)
        else IconButton(
            onClick = FiltersSearchAction(repository, viewModel, query),
            modifier = Modifier.size(40.dp),
            enabled = !repository.loading.value,
            content = FiltersComposableSingletons.iconButtonContent
        )
    }
}
