/*
 * Searches with the query state's value as read when invoked, not when constructed; the
 * CoroutineScope argument goes unused.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import app.state.SearchScreenViewModel

class SearchQuerySubmit(
    private val searchViewModel: SearchScreenViewModel,
    private val queryState: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        searchViewModel.performSearch(queryState.value)
    }

}
