/*
 * Fills a lazy list from the deaths view model's displayed groups, in order. Each group with at
 * least one person may add a header item and then adds one item per person, drawn by
 * DeadPersonItemContent. Keys come from IndexedItemKeyMapper with DeadPersonKeyFunction, and
 * content types are all null through IndexedItemLookup.
 */
package app.deaths.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.ads.AdManager
import androidx.navigation.NavHostController
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel
import pl.bravenor.utilities.contentmanipulator.ContentManipulator

class DeathsListBuilder(private val viewModel: DeathsScreenViewModel, private val repository: ProfileScreenViewModel, private val navController: NavHostController, private val callbacks: AdManager) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val categories = viewModel.displayedDeaths
        // An empty group list adds no items at all.
        if (categories.isNotEmpty()) {
            for (category in categories) {
                // A group with no persons adds nothing, not even its header.
                if (category.deadPersons.isNotEmpty()) {
                    // A day header is only shown for groups that carry a day.
                    if (category.day != 0) {
                        val headerContent = DeadPersonDateItem(category)
                        scope.item { headerContent() }
                    }
                    val persons = category.deadPersons
                    // The count, key provider, content-type lookup and row content all read this
                    // same list, so every index from 0 until count is valid for each of them; for
                    // example, a group with day 0 and 3 persons adds exactly 3 items and no
                    // header.
                    val count = persons.size
                    val keyProvider = IndexedItemKeyMapper(DeadPersonKeyFunction, persons)
                    val contentTypeProvider = IndexedItemLookup(persons)
                    val itemContent = DeadPersonItemContent(persons, viewModel, repository, navController, callbacks)
                    scope.items(count, keyProvider, contentTypeProvider) { index ->
                        itemContent.invoke(this, index)
                    }
                }
            }
        }
    }
}
