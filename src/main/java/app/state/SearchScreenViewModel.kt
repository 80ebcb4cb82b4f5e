/*
 * Runs a name search over locally cached person records and a remote query, merges both result
 * sets and exposes them as Compose state, newest year first. performSearch raises isLoading,
 * gathers both sources, replaces the contents of searchResults and then lowers isLoading, so
 * observers see the flag wrap each refresh.
 */
package app.state

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.lifecycle.ViewModel
import date.DateFactory
import date.formatIntoNumericDate
import firebase.FirebaseRepository
import pl.bravenor.data.model.network.searchresult.SearchResult
import pl.bravenor.utilities.contentmanipulator.ContentManipulator

class SearchScreenViewModel(
    private val dateFactory: DateFactory,
    private val firebaseRepository: FirebaseRepository
) : ViewModel() {
    val searchResults = mutableStateListOf<SearchResult>()
    /**
     * The never-equal policy makes every assignment notify observers, even when the same Boolean
     * is written twice in a row.
     */
    val isLoading = mutableStateOf(false, neverEqualPolicy())

    /**
     * Month names map to zero-based indices, so "March" gives 2 and "December" gives 11.
     */
    val monthNumbers = mapOf(
        "January" to 0, "February" to 1, "March" to 2, "April" to 3,
        "May" to 4, "June" to 5, "July" to 6, "August" to 7, "September" to 8, "October" to 9,
        "November" to 10, "December" to 11
    )

    suspend fun performSearch(query: String) {
        isLoading.value = true

        val listOfDeadPersons = firebaseRepository.getCachedDeadPersons()

        // Each cached day is flattened into (day, month, person) triples so that the day and month
        // stay with the person; the match is a case-sensitive substring test, so "ann" does not
        // find "Anna".
        val cachedNames = listOfDeadPersons
            ?.flatMap { day ->
                day.deadPersons
                    .map { deadPerson -> Triple(day.day, day.month, deadPerson) }
            }
            ?.filter { it.third.name.contains(query) }
            ?.map {
                // The last argument is today's date from dateFactory, not a date taken from the
                // cached person.
                SearchResult(
                    it.third.name,
                    it.third.personNameForPhoto,
                    it.first,
                    it.second,
                    dateFactory
                        .getCalendarInstance()
                        .formatIntoNumericDate()
                )
            }

        val nameRequest = firebaseRepository.searchForDeadPersons(query)

        // Merge cached matches with the server results, using whichever is available
        val response = when {
            // With no matches from either source the response is null, and the list is left empty.
            cachedNames.isNullOrEmpty() && nameRequest.isNullOrEmpty() -> null
            !cachedNames.isNullOrEmpty() && !nameRequest.isNullOrEmpty() -> {
                // union returns a set, so a result that is equal in both sources appears only
                // once.
                nameRequest.union(cachedNames)
            }
            !cachedNames.isNullOrEmpty() -> {
                cachedNames
            }
            else -> {
                nameRequest
            }

        }

        // Clearing before adding means a search with no matches leaves the list empty instead of
        // showing the previous results.
        searchResults.clear()
        response?.run {
            val result = sortedWith(YearComparator())

            searchResults.addAll(result)
        }

        isLoading.value = false
    }

    class YearComparator: Comparator<SearchResult> {
        override fun compare(o1: SearchResult, o2: SearchResult): Int {
            // The arguments are swapped to sort in descending order, so year 1990 comes before
            // 1985.
            return o2.year.compareTo(o1.year)
        }
    }
}
