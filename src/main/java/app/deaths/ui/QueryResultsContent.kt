/*
 * Draws the end of the search field for the current query. Nothing appears while the query is
 * blank. While the view model reports loading, a progress spinner is shown. Otherwise a full-width
 * button appears that clears the query and the results when tapped.
 */
package app.deaths.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.state.SearchScreenViewModel

class QueryResultsContent(
  private val viewModel: SearchScreenViewModel,
  private val queryState: MutableState<String>
) {
  @Composable
  operator fun invoke() {
    // isBlank treats a whitespace-only query such as "  " as empty too.
    if (!queryState.value.isBlank()) {
      if (viewModel.isLoading.value) {
        // The spinner takes 70% of the available width, minus 3 dp of padding on each side, with a
        // 2 dp stroke.
        CircularProgressIndicator(modifier =
            Modifier.fillMaxWidth(fraction = 0.7F).padding(horizontal = 3.dp),
            strokeWidth = 2.dp)
      } else {
        // A new ClearQueryAction is built on each recomposition; its content is the placeholder
        // icon from ResultsComposables.
        IconButton(onClick = ClearQueryAction(viewModel, queryState), modifier =
            Modifier.fillMaxWidth(fraction = 1.0F), content =
            ResultsComposables.resultsPlaceholderLambda)
      }
    }
  }
}
