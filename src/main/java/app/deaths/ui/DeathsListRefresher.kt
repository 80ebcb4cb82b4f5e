/*
 * Runs as a suspending block, with its scope unused, and refreshes the deaths screen. It first
 * copies the stored premium flag into the view model. It then branches on connectivity: when
 * online with nothing displayed it reloads tab 0, and when offline it sets the index state to 1.
 * Both branches end by incrementing pageIndex.
 */
package app.deaths.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel
import kotlinx.coroutines.CoroutineScope
import util.ContextChecks

/**
 * Updates the premium flag and, when online with an empty list, restarts the search
 * (with reset when coming back from the filters screen). Offline it sets indexState to 1.
 */
internal class DeathsListRefresher(
    private val navigator: NavController,
    private val viewModel: DeathsScreenViewModel,
    private val context: Context,
    private val profileViewModel: ProfileScreenViewModel,
    private val isLoadingState: MutableState<Boolean>,
    private val indexState: MutableIntState,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // True only when the previous back stack entry's route is exactly "filters". With no
        // previous entry the safe calls give null, so the comparison is false.
        val hasReturnedFromFilters = navigator.previousBackStackEntry?.destination?.route == "filters"
        val reset = viewModel.sharedPreferencesHandler.getBool("isPremiumUser", prop = false)
        // The premium flag is refreshed before the connectivity check, so it updates even offline.
        viewModel.isPremiumUser.value = reset
        if (ContextChecks.isInternetAvailable(context)) {
            // A non-empty list is left as it is, so reopening the screen with results already
            // shown triggers no reload.
            if (viewModel.displayedDeaths.isEmpty()) {
                viewModel.selectTab(0)
                isLoadingState.value = true
                viewModel.restartSearch(shouldResetPagination = hasReturnedFromFilters)
                // The last-visit time is written only for non-anonymous users, and only on this
                // reload path.
                if (!ProfileScreenViewModel.isAnonymousUser()) {
                    profileViewModel.userRepository.firebaseFirestore.updateUserLastVisitTime()
                }
            }
        } else {
            indexState.intValue = 1
        }
        // Runs on every call, online or offline, whether or not a reload happened.
        viewModel.pageIndex++
    }
}
