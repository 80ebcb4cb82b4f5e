/*
 * Toggles a favorite: liked true removes the entry and false saves it. Both calls are keyed by the
 * person's name and the deaths view model's current date key, and liked is read only when this
 * runs.
 */
package app.deaths.ui

import androidx.compose.runtime.State
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel
import pl.bravenor.utilities.contentmanipulator.ContentManipulator

internal suspend fun saveOrRemoveFavorite(
    actions: ProfileScreenViewModel,
    item: ContentManipulator.DeadPersons.SingleDeadPerson,
    viewModel: DeathsScreenViewModel,
    liked: State<Boolean>
) {
    if (liked.value) {
        actions.removeFavorite(item.name, viewModel.currentDateKey())
    } else {
        actions.saveFavorite(
            item.name,
            viewModel.currentDateKey(),
            item.personNameForPhoto ?: ""
        )
    }
}
