/*
 * Opens the profile route for signed-in users. For anonymous users it sets the prompt state to
 * true instead of navigating. The repository field is not read.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.state.ProfileScreenViewModel

class ProfileClickAction(private val repository: ProfileScreenViewModel, private val navController: NavController, private val showPrompt: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        if (!ProfileScreenViewModel.isAnonymousUser()) {
            navController.navigate("profile", NavigateOptionsAction(false))
        } else {
            showPrompt.value = true
        }
    }
}
