package app.deaths.ui

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel
import kotlinx.coroutines.launch
import pl.bravenor.utilities.contentmanipulator.ContentManipulator

/**
 * Anonimowy użytkownik dostaje okno logowania, pozostali zapisują lub usuwają wpis.
 */
internal class DeathItemClickAction(
    private val actions: ProfileScreenViewModel,
    private val viewModel: DeathsScreenViewModel,
    private val item: ContentManipulator.DeadPersons.SingleDeadPerson,
    private val liked: State<Boolean>
) : () -> Unit {
    /**
     * Anonymity is checked on every click, not once at construction.
     */
    override fun invoke() {
        val isAnonymous = ProfileScreenViewModel.isAnonymousUser()
        if (isAnonymous) {
            viewModel.showSignInDialog.value = true
        } else {
            // Runs in the deaths view model's scope, so it is not tied to composition. liked is
            // read only when saveOrRemoveFavorite runs.
            viewModel.viewModelScope.launch {
                saveOrRemoveFavorite(
                    actions = actions,
                    item = item,
                    viewModel = viewModel,
                    liked = liked
                )
            }
        }
    }
}
