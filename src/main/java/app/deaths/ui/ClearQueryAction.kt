/*
 * Click handler, used by QueryResultsContent, that empties the query state and then clears the
 * view model's search results.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState
import app.state.SearchScreenViewModel

class ClearQueryAction(
  private val viewModel: SearchScreenViewModel,
  private val queryState: MutableState<String>
) : Function0<Unit> {
  override fun invoke() {
    queryState.value = ""
    // Results are cleared after the query, so an observer sees an empty query first and then an
    // empty list.
    viewModel.searchResults.clear()
  }
}
