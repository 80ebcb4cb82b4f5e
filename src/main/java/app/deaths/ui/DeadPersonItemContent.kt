/*
 * Draws one entry of a lazy list. The index picks a person from the held list, and
 * PersonDetailCard draws it with the stored view models, navigation controller and ad manager; the
 * scope argument is not read.
 */
package app.deaths.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ads.AdManager
import androidx.navigation.NavHostController
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel
import pl.bravenor.utilities.contentmanipulator.ContentManipulator

class DeadPersonItemContent(private val deadPersons: List<ContentManipulator.DeadPersons.SingleDeadPerson>, private val viewModel: DeathsScreenViewModel, private val repository: ProfileScreenViewModel, private val navController: NavHostController, private val callbacks: AdManager) {
    @Composable
    operator fun invoke(scope: LazyItemScope?, index: Int) {
        // get throws for an index outside the list, so the item count given to the list must equal
        // this list's size.
        val person = deadPersons.get(index)
        PersonDetailCard(person, viewModel, repository, navController, callbacks)
    }
}
