/*
 * Lazy-list item content lambda that renders one PersonCard per index. It passes the view models,
 * navigation controller and AdManager through to PersonCard unchanged.
 */
package app.deaths.ui

import app.ads.AdManager
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import pl.bravenor.utilities.contentmanipulator.ContentManipulator.DeadPersons.SingleDeadPerson

internal class DeadPersonItemContent2(
    private val items: MutableList<SingleDeadPerson>,
    private val actions: DeathsScreenViewModel,
    private val dataProvider: ProfileScreenViewModel,
    private val navController: NavHostController,
    private val contentHelper: AdManager
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke (
        lazyListScope: LazyItemScope,
        index: Int
    ) {
        // The LazyItemScope argument is ignored; index must lie inside items' bounds or the lookup
        // throws IndexOutOfBoundsException.
        PersonCard(items[index], actions, dataProvider, navController, contentHelper)
    }

}
