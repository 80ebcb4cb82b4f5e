/*
 * Loads the monthly list of recent deaths into a DeathsScreenViewModel and fills its displayed
 * list, optionally narrowed by a search name or reordered around the last query. On a forced
 * reload, or when no recent deaths are held, load() either rebuilds them from cached dead persons
 * when the cache matches the current month and year, or fetches and parses the month's article.
 * When the parsed article text is empty, it retries once with the month formatted in UTC. The
 * result is then filtered into displayedDeaths. Finally the loading flag is lowered and
 * recentDeathsJob is cleared.
 */
package app.state

import androidx.core.content.edit
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import pl.bravenor.data.model.network.content.ContentResult
import pl.bravenor.utilities.contentmanipulator.ContentManipulator

/**
 * Holds one load request: searchName narrows the displayed people by name, and forceReload makes
 * load() refetch even when recent deaths are already held, and is also passed as force to the
 * content repository.
 */
internal class MainDeathsContentLoader(
    private val viewModel: DeathsScreenViewModel,
    private val searchName: String?,
    private val forceReload: Boolean,
) {
    /**
     * Reads lastQuery at each call and asserts it non-null, so it is only used inside the
     * lastQuery branch of load(), after the blank check.
     */
    private class NameMatchPredicate(
        private val viewModel: DeathsScreenViewModel,
    ) : (ContentManipulator.DeadPersons.SingleDeadPerson) -> Boolean {
        override fun invoke(person: ContentManipulator.DeadPersons.SingleDeadPerson): Boolean =
            person.name.contains(viewModel.lastQuery!!, ignoreCase = true)
    }

    /**
     * Yields null when the result or any step of its parse chain is null; an empty string is a
     * separate case that load() retries.
     */
    private fun parseContent(result: ContentResult?): String? =
        result?.parse?.text?.content

    suspend fun load() {
        viewModel.isAnniversaryLoading.value = true
        // Replaced rather than appended, so names removed from the filters repository since the
        // last load don't linger.
        viewModel.excludedNames.clear()
        viewModel.excludedNames.addAll(viewModel.filtersRepository.getNames())

        if (forceReload || viewModel.recentDeaths.isNullOrEmpty()) {
            // The reload time is saved before any fetch, even when the cached list ends up being
            // used.
            viewModel.sharedPreferencesHandler.sharedPreferences.edit {
                putLong("lastForceReloadTime", System.currentTimeMillis())
            }
            val dateFactory = viewModel.dateFactory
            val cached = viewModel.firebaseRepository.getCachedDeadPersons()
            // The cache is used only when it is non-empty and storedMonthYear() equals the current
            // month name and year joined by one space.
            if (cached.isNullOrEmpty() ||
                "${dateFactory.monthName()} ${dateFactory.todayYear()}" != dateFactory.storedMonthYear()
            ) {
                val content =
                    parseContent(
                        viewModel.contentRepository.getDeathsContent(
                            mDate = dateFactory.monthName(),
                            mYear = dateFactory.todayYear().toInt(),
                            force = forceReload,
                        ),
                    )
                // A null article leaves recentDeaths unchanged, so a first load with no article
                // displays nothing.
                if (content != null) {
                    if (content.isEmpty()) {
                        // An empty article is retried with the month formatted in UTC.
                        val utcNow: Date = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time
                        val fallbackContent =
                            parseContent(
                                viewModel.contentRepository.getDeathsContent(
                                    mDate = dateFactory.monthFormat.format(utcNow.time),
                                    mYear = dateFactory.todayYear().toInt(),
                                    force = forceReload,
                                ),
                            )
                        if (fallbackContent != null) {
                            viewModel.recentDeaths = viewModel.prepareRecentDeathsContent(fallbackContent)
                        }
                    } else {
                        viewModel.recentDeaths = viewModel.prepareRecentDeathsContent(content)
                    }
                    // Additions are applied to whatever recentDeaths now holds, which is the
                    // previous value when the fallback returned null; a null list stays null.
                    viewModel.recentDeaths =
                        viewModel.recentDeaths?.let { recentDeaths ->
                            viewModel.addAdditions(recentDeaths)
                        }
                }
            } else {
                // The cache is up to date for the current month and year.
                viewModel.recentDeaths =
                    viewModel.prepareRecentDeathsContent(
                        viewModel.firebaseRepository.getCachedDeadPersons()!!,
                        viewModel.lastQuery.isNullOrBlank(),
                    )
            }
        }

        viewModel.recentDeaths?.let { recentDeaths ->
            var displayed: List<ContentManipulator.DeadPersons> = recentDeaths
            // A non-blank searchName takes precedence over lastQuery: each group keeps only names
            // containing it, ignoring case, and groups left empty are dropped.
            if (!searchName.isNullOrBlank()) {
                displayed =
                    recentDeaths
                        .map { deadPersons ->
                            deadPersons.copy(deadPersons = deadPersons.deadPersons.filter { it.name.contains(searchName, ignoreCase = true) })
                        }.filter { it.deadPersons.isNotEmpty() }
            } else if (!viewModel.lastQuery.isNullOrBlank()) {
                // Only the first match across all groups, in group order, is picked.
                val matchedPerson =
                    recentDeaths
                        .flatMap { it.deadPersons }
                        .firstOrNull(NameMatchPredicate(viewModel))

                if (matchedPerson != null) {
                    // Move the matched person out of its group into a group of its own at the top.
                    // The groups are copies, so the stored recentDeaths keep every person.
                    val reordered = recentDeaths.map { it.copy() }.toMutableList()
                    for (deadPersons in reordered) {
                        val remaining = deadPersons.deadPersons.toMutableList()
                        // remove drops at most one element per group, compared with equals.
                        remaining.remove(matchedPerson)
                        deadPersons.deadPersons = remaining
                    }
                    // Inserted at index 0 so the matched person is shown first.
                    reordered.add(
                        0,
                        ContentManipulator.DeadPersons(0, "", listOf(matchedPerson)),
                    )
                    displayed = reordered.toList()
                    // Cleared only after a match, so the reordering happens once; an unmatched
                    // query is kept for the next load.
                    viewModel.lastQuery = null
                }
            }
            // Refilled in place with only what filterSelectedDeaths returns from the chosen list.
            viewModel.displayedDeaths.clear()
            viewModel.displayedDeaths.addAll(viewModel.filterSelectedDeaths(displayed))
        }
        viewModel.isAnniversaryLoading.value = false

        // Cleared last, after the flag is lowered, marking this load as finished.
        viewModel.recentDeathsJob = null
    }
}
