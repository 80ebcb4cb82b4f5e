/*
 * Supplies LazyColumn content as a plain (LazyListScope) -> Unit. It emits one item for each entry
 * in the search view model's searchResults, rendered through deathItem.
 */
package app.deaths.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.navigation.NavHostController
import app.state.DeathsScreenViewModel
import app.state.SearchScreenViewModel

/**
 * Builds the LazyColumn content for listState.searchResults using deathItem.
 */
internal class LazyListBuilder(
    private val listState: SearchScreenViewModel,
    private val viewModel: DeathsScreenViewModel,
    private val filters: NavHostController,
) : (LazyListScope) -> Unit {

    override operator fun invoke(lazyListScope: LazyListScope) {
        val deathsList = listState.searchResults
        // No key is given, so items are tracked by position; searchResults is read each time this
        // content lambda runs.
        lazyListScope.items(deathsList) { death ->
            deathItem(death, listState, viewModel, filters)
        }
    }
}
