/*
 * Favorite-button handler. For signed-in users it launches toggleFavorite in the deaths view
 * model's scope, which runs on the main thread; for anonymous users it sets the sign-in dialog
 * flag instead.
 */
package app.deaths.ui

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel
import kotlinx.coroutines.launch
import pl.bravenor.utilities.contentmanipulator.ContentManipulator

class ToggleFavoriteAction(private val repository: ProfileScreenViewModel, private val viewModel: DeathsScreenViewModel, private val person: ContentManipulator.DeadPersons.SingleDeadPerson, private val favoriteState: State<Boolean>) : () -> Unit {
    override fun invoke() {
        if (!ProfileScreenViewModel.isAnonymousUser()) {
            // launch returns at once, so the favorite change happens after invoke has returned.
            viewModel.viewModelScope.launch {
                toggleFavorite(repository, viewModel, person, favoriteState)
            }
        } else {
            viewModel.showSignInDialog.value = true
        }
    }
}
