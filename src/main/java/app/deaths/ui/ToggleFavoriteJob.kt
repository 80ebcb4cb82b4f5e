/*
 * Flips a person's favorite status for the view model's current date key. A person the state marks
 * as a favorite is removed; otherwise the person is saved with a photo name.
 */
package app.deaths.ui

import androidx.compose.runtime.State
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel
import pl.bravenor.utilities.contentmanipulator.ContentManipulator

suspend fun toggleFavorite(
    repository: ProfileScreenViewModel,
    viewModel: DeathsScreenViewModel,
    person: ContentManipulator.DeadPersons.SingleDeadPerson,
    flagState: State<Boolean>
) {
    // The choice follows the state as read at call time; this function does not write the state.
    val isCurrentlyFavorite = flagState.value

    val name = person.name
    val date = viewModel.currentDateKey()

    if (isCurrentlyFavorite) {
        repository.removeFavorite(name, date)
    } else {
        // A null photo name is saved as an empty string.
        val displayName = person.personNameForPhoto ?: ""
        repository.saveFavorite(name, date, displayName)
    }
}
