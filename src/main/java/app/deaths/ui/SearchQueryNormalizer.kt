/*
 * Collapses each whitespace run in typed search text to one space before storing it, and clears
 * earlier results once the query is blank.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState
import app.state.SearchScreenViewModel
import java.util.regex.Pattern

class SearchQueryNormalizer(
    private val searchViewModel: SearchScreenViewModel,
    private val queryState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(s: String) {
        val p1 = Pattern.compile("\\s+")
        val m = p1.matcher(s)
        queryState.value = m.replaceAll(" ")

        // For example, "   " becomes " ", which is blank, so results are cleared.
        if (queryState.value.isBlank()) {
            searchViewModel.searchResults.clear()
        }
    }

}
