/*
 * Drives the app's search and filter features under Robolectric through the Compose rule inherited
 * from JobTest. searchRoe seeds two Firestore collections, a day document in "Active Dump" for the
 * current month and one "SearchIndex" entry, then launches the app, types "Roe" into the only text
 * field and waits until both hits show before running the test's own steps. The filter test reads
 * the list's total from the first tab, adds an "actor" filter, returns and expects the total to
 * drop from 4 to 1, then removes the stored filter through its chip and expects 4 again.
 */
package jobs

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.google.firebase.firestore.FirebaseFirestore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.bravenor.whohasdiedrecently.R

/** Search by name and name filters, from the deaths screen's top bar. */
@RunWith(RobolectricTestRunner::class)
class SearchFiltersJobsTest : JobTest() {
    /**
     * Full English month name of the current date, so the seeded day document belongs to the month
     * being viewed and the later wait on "2 $month" can match it.
     */
    private val month = SimpleDateFormat("MMMM", Locale.ENGLISH).format(Date())
    /**
     * A getter, so the node is looked up again on each use; onNode fails unless exactly one node
     * on screen accepts text input.
     */
    private val field get() = compose.onNode(hasSetTextAction())

    /**
     * onAllNodesWithText matches the whole text by default, not a substring, so "May 2020" does
     * not match a row reading "3 May 2020"; searchOpensTheResultsMonth relies on this.
     */
    private fun exactly(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * hasText also matches a field's edited text, so the field holding the typed "actor" is
     * excluded and only the chip counts.
     */
    private fun chip() = compose.onAllNodes(hasText("actor") and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty()

    /** The month's stored list (the dump) holds Richard Roe; the server's index Jane Roe of May 2020. */
    private fun searchRoe(then: () -> Unit) {
        val store = FirebaseFirestore.getInstance()
        store.collection("Active Dump").document("2").set(mapOf("day" to 2, "month" to month,
            "deadPersons" to listOf(mapOf("name" to "Richard Roe", "personNameForPhoto" to "Richard Roe"))))
        store.collection("SearchIndex").document("jane").set(mapOf("name" to "Jane Roe", "nameForPhoto" to "Jane Roe",
            "day" to 3, "month" to "May", "year" to 2020, "nameIndex" to listOf("jane", "roe")))
        launch {
            topBar(3)
            field.performTextInput("Roe")
            field.performImeAction()
            // Both sources must answer: "3 May 2020" comes from the search index entry and "2
            // $month" from the dump's day document.
            compose.waitUntil(60_000) { exactly("3 May 2020") && seen("2 $month") }
            then()
        }
    }

    @Test
    fun searchOpensTheResultsMonth() {
        // The month before has a page of its own without her: only May's list holds her.
        monthPage(servedCopy(), "April", 2020, "John Doe" to "Rita Aprile", "Jane Roe" to "Quentin Ash")
        searchRoe {
            compose.onNodeWithText("Jane Roe").performClick()
            // The month header "May 2020" and John Doe appear, and the result row "3 May 2020" is
            // gone, so the results have closed and May's list is open.
            compose.waitUntil(60_000) { exactly("May 2020") && seen("John Doe") && !exactly("3 May 2020") }
            // performScrollToNode fails if no child matches, so this also checks that Jane Roe is
            // in the opened month's list.
            compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Jane Roe"))
        }
    }

    @Test
    fun clearingTheQueryClearsTheResults() = searchRoe {
        // The field's trailing button (QueryResultsContent) empties the query and the results.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        // The results heading must disappear as well as the hit.
        compose.waitUntil(5_000) { !seen("Jane Roe") && !seen(app.getString(R.string.results)) }
    }

    /**
     * Waits until the first node with the Tab role has a text equal to total, such as "4" for the
     * full list or "1" with the filter on.
     */
    private fun count(total: String) = compose.waitUntil(60_000) {
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
            .fetchSemanticsNodes()[0].config[SemanticsProperties.Text].any { it.text == total }
    }

    @Test
    fun filtersAddedAndRemovedChangeTheList() = launch { scenario ->
        count("4")
        topBar(4)
        field.performTextInput("actor")
        // Like the clear button above, this must be the only node with the Button role on screen,
        // or onNode fails.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        compose.waitUntil(60_000) { chip() }
        back(scenario)
        // With the "actor" filter, John Doe is the only entry left of the 4.
        count("1"); shown("John Doe")
        // Stored: the screen loads it again, and its chip removes it.
        topBar(4)
        compose.waitUntil(60_000) { chip() }
        // The clickable node that sits beside the "actor" text is the chip's control that removes
        // the filter.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("actor"))).performClick()
        // The empty-state title shows once no filter is stored.
        compose.waitUntil(60_000) { seen(app.getString(R.string.FiltersScreen_empty_title)) }
        back(scenario)
        count("4")
    }
}
