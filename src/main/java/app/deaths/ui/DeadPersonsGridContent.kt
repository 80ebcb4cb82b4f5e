/*
 * Fills a lazy staggered grid from the deaths view model's displayed groups. Each non-empty group
 * can get a full-width date header, then shows its people either as one full-width item or as
 * separate keyed items. The class is a function object called with the grid scope, so
 * displayedDeaths is read each time the grid content is built.
 */
package app.deaths.ui

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.navigation.NavHostController
import app.ads.AdManager
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel

    /**
     * Holds the navigator, both view models and the ad manager only to pass them on to each
     * rendered item.
     */
    internal class DeadPersonsGridContent(
    private val navigator: NavHostController,
    private val viewModel: DeathsScreenViewModel,
    private val actions: ProfileScreenViewModel,
    private val resources: AdManager
) : (LazyStaggeredGridScope) -> Unit {
    override fun invoke(p1: LazyStaggeredGridScope) {
        for (person in viewModel.displayedDeaths) {
            // 1. Ignoruj puste daty
            if (person.deadPersons.isEmpty()) continue

            // 2. Renderuj header tylko dla zwykłych list z datą
            if (person.day != 0) {
                // A day of 0 gets no header, but its entries are still rendered below.
                p1.item(span = StaggeredGridItemSpan.FullLine) {
                    DeadPersonDateItem(persons = person)()
                }
            }

            // 3. Renderuj wpisy w zależności od ilości
            if (person.deadPersons.size == 1) {
                // Pojedynczy wpis: FullLine
                p1.item(span = StaggeredGridItemSpan.FullLine) {
                    DeadPersonListItem(
                        persons = person, state = viewModel, actions = actions,
                        navController = navigator, callback = resources
                    )()
                }
            } else {
                // The list is captured once, so the count, key, content type and item lambdas all
                // index the same list.
                val localItems = person.deadPersons

                // For a group of three people, count is 3 and indexes 0 to 2 each become their own
                // grid cell with the default span.
                p1.items(
                    count = localItems.size,
                    key = IndexedItemKeyMapper(DeadPersonKeyFunction, (localItems)),
                    contentType = ListItemAccessor(localItems),
                    itemContent = { index ->
                        // DeadPersonItemContent2 needs a list item scope, so its body is called here.
                        PersonCard(localItems[index], viewModel, actions, navigator, resources)
                    }
                )
            }
        }
    }
}
