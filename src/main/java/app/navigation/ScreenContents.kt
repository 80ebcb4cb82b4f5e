/*
 * Binds each navigation destination to its screen composable. SignIn and OtherUserProfile build
 * their ViewModel with hiltViewModel, Filters and Profile take all their ViewModels from the
 * caller, and Options takes one from each source.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.deaths.ui.FiltersMainContent
import app.deaths.ui.OptionsMainContent
import app.deaths.ui.OtherUserProfileMainContent
import app.deaths.ui.ProfileMainContent
import app.deaths.ui.SignInScreen
import app.state.DeathsScreenViewModel
import app.state.FiltersScreenViewModel
import app.state.ProfileScreenViewModel

// The destinations' contents. ViewModels made here are scoped to the destination's back-stack
// entry and come from the DI factory.

@Composable
fun SignInScreenContent(navController: NavHostController) = SignInScreen(navController, hiltViewModel())

@Composable
fun FiltersScreenContent(
    navController: NavHostController,
    filtersViewModel: FiltersScreenViewModel,
    deathsViewModel: DeathsScreenViewModel
) = FiltersMainContent(navController, filtersViewModel, deathsViewModel)

@Composable
fun OptionsScreenContent(navController: NavHostController, profileViewModel: ProfileScreenViewModel) =
    OptionsMainContent(navController, hiltViewModel(), profileViewModel)

@Composable
fun ProfileScreenContent(
    navController: NavHostController,
    profileViewModel: ProfileScreenViewModel,
    deathsViewModel: DeathsScreenViewModel
) = ProfileMainContent(navController, profileViewModel, deathsViewModel)

/**
 * The user id comes from the destination's own argument "userId".
 */
@Composable
fun OtherUserProfileScreenContent(navController: NavHostController) {
    // The userId is read from the back-stack entry's arguments. If the current owner is not a
    // NavBackStackEntry, or the argument is missing, userId is null and is passed on as null.
    val userId = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments?.getString("userId")
    // hiltViewModel defaults to the same LocalViewModelStoreOwner that supplied userId.
    OtherUserProfileMainContent(userId, navController, hiltViewModel())
}
