/*
 * Renders a group of dead persons as a single card. Only the group's first person is shown, and
 * the view models, navigation controller and ad manager pass to PersonCard unchanged.
 */
package app.deaths.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.ads.AdManager
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel
import pl.bravenor.utilities.contentmanipulator.ContentManipulator

class DeadPersonListItem(
    private val persons: ContentManipulator.DeadPersons,
    private val state: DeathsScreenViewModel,
    private val actions: ProfileScreenViewModel,
    private val navController: NavHostController,
    private val callback: AdManager,
) {
    @Composable
    operator fun invoke() {
        // first() throws NoSuchElementException when deadPersons is empty, so each group passed
        // here must hold at least one person.
        val person = persons.deadPersons.first()
        PersonCard(
            person = person,
            deathsViewModel = state,
            profileViewModel = actions,
            navController,
            callback
        )
    }
}
