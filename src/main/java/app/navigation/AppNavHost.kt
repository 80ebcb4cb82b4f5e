/*
 * Builds the app's navigation graph. Each route string maps to one screen composable and to four
 * transition objects for push, exit, pop-enter and pop-exit. Four view models are created once at
 * host level and handed to several screens, so their state outlives any single route. Onboarding,
 * candles and search instead get Hilt view models scoped to their own back-stack entry. A stored
 * first-start flag chooses onboarding or deaths as the start route, and the candles and
 * other-user-profile routes each declare a string argument.
 */
package app.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.ads.AdManager
import app.ads.ConsentManager
import app.deaths.ui.CandlesAndFlowersMainContent
import app.deaths.ui.DeathsScreenMainContent
import app.deaths.ui.OnboardingScreen
import app.deaths.ui.SplashScreen
import app.deaths.ui.searchScreen
import app.state.CandlesAndFlowersViewModel
import app.state.DeathsScreenViewModel
import app.state.FiltersScreenViewModel
import app.state.PreferencesViewModel
import app.state.ProfileScreenViewModel
import app.state.SearchScreenViewModel

/**
 * The caller owns navController. initialSearch is forwarded unchanged as the deaths screen's
 * filter text, and null ad or consent managers are passed through as null.
 */
@Composable
fun AppNavHost(
    navController: NavHostController,
    initialSearch: String? = null,
    adManager: AdManager?,
    consentManager: ConsentManager?
) {
    // viewModel() here is scoped to the owner enclosing AppNavHost, not to a route, so every
    // destination below that receives one of these gets the same instance.
    val startupViewModel: StartupViewModel = viewModel()
    val deathsScreenViewModel: DeathsScreenViewModel = viewModel()
    val filtersViewModel: FiltersScreenViewModel = viewModel()
    val profileViewModel: ProfileScreenViewModel = viewModel()

    // Read directly on every composition. preferences is lateinit, so it must be assigned before
    // AppNavHost first composes or this read throws. A missing key reads as false.
    val appFirstStartDone =
        startupViewModel.preferences.
        sharedPreferences.
        getBoolean("appFirstStartDone", false)

    NavHost(
        navController = navController,
        startDestination = if (!appFirstStartDone) "onboarding" else "deaths"
    ) {
        composable(
            route = Screen.SignIn.route,
            enterTransition = SignInEnterTransition,
            exitTransition = SignInExitTransition,
            popEnterTransition = SignInPopEnterTransition,
            popExitTransition = SignInPopExitTransition
        ) {
            SignInScreenContent(navController)
        }
        composable(
            route = Screen.Splash.route,
            enterTransition = SplashEnterTransition,
            exitTransition = SplashExitTransition,
            popEnterTransition = SplashPopEnterTransition,
            popExitTransition = SplashPopExitTransition
        ) {
            SplashScreen(navController)
        }
        composable(
            route = Screen.Onboarding.route,
            enterTransition = OnboardingEnterTransition,
            exitTransition = OnboardingExitTransition,
            popEnterTransition = OnboardingPopEnterTransition,
            popExitTransition = OnboardingPopExitTransition,
        ) {
            // hiltViewModel inside a destination is scoped to that back-stack entry, so it is
            // created on entering onboarding and cleared when the entry is popped. The deaths view
            // model passed alongside it is the shared host one.
            val preferencesViewModel: PreferencesViewModel = hiltViewModel()
            OnboardingScreen(navController, preferencesViewModel, deathsScreenViewModel)
        }
        composable(
            route = Screen.Deaths.route,
            enterTransition = DeathsEnterTransition,
            exitTransition = DeathsExitTransition,
            popEnterTransition = DeathsPopEnterTransition,
            popExitTransition = DeathsPopExitTransition,
        ) {
            // Deaths receives the host-scoped deathsScreenViewModel and profileViewModel, so state
            // written to them by other routes is visible here.
            DeathsScreenMainContent(
                filterText = initialSearch,
                navController = navController,
                adManager = adManager,
                consentManager = consentManager,
                deathsViewModel = deathsScreenViewModel,
                profileViewModel = profileViewModel,
            )
        }
        composable(
            route = Screen.Candles.route,
            arguments = listOf(navArgument("deadName", StringNavArgumentSetup)),
            enterTransition = CandlesEnterTransition,
            exitTransition = CandlesExitTransition,
            popEnterTransition = CandlesPopEnterTransition,
            popExitTransition = CandlesPopExitTransition,
        ) { backStackEntry ->
            val candlesViewModel: CandlesAndFlowersViewModel = hiltViewModel()
            // arguments may be null and getString returns null for an absent key, so deadName
            // reaches the screen as a nullable String.
            val deadName = backStackEntry.arguments?.getString("deadName")
            CandlesAndFlowersMainContent(
                deadName,
                navController,
                adManager,
                candlesViewModel,
                profileViewModel
            )
        }
        composable(
            route = Screen.Search.route,
            enterTransition = SearchEnterTransition,
            exitTransition = SearchExitTransition,
            popEnterTransition = SearchPopEnterTransition,
            popExitTransition = SearchPopExitTransition,
        ) {
            // Each search entry gets its own search view model, while the deaths view model passed
            // with it is the shared one.
            val searchViewModel: SearchScreenViewModel = hiltViewModel()
            searchScreen(navController, searchViewModel, deathsScreenViewModel)
        }
        composable(
            route = Screen.Filters.route,
            enterTransition = FiltersEnterTransition,
            exitTransition = FiltersExitTransition,
            popEnterTransition = FiltersPopEnterTransition,
            popExitTransition = FiltersPopExitTransition,
        ) {
            // filtersViewModel is host-scoped, so its state persists across visits to this route
            // while the host stays composed.
            FiltersScreenContent(navController, filtersViewModel, deathsScreenViewModel)
        }
        composable(
            route = Screen.Options.route,
            enterTransition = OptionsEnterTransition,
            exitTransition = OptionsExitTransition,
            popEnterTransition = OptionsPopEnterTransition,
            popExitTransition = OptionsPopExitTransition,
        ) {
            // Options receives only navController and the shared profile view model.
            OptionsScreenContent(navController, profileViewModel)
        }
        composable(
            route = Screen.Profile.route,
            enterTransition = ProfileEnterTransition,
            exitTransition = ProfileExitTransition,
            popEnterTransition = ProfilePopEnterTransition,
            popExitTransition = ProfilePopExitTransition
        ) {
            ProfileScreenContent(navController, profileViewModel, deathsScreenViewModel)
        }
        // userId is declared as a string route argument; this block hands only navController to
        // the screen.
        composable(
            route = Screen.OtherUserProfile.route,
            arguments = listOf(navArgument("userId") { type = NavType.StringType }),
            enterTransition = OtherUserProfileEnterTransition,
            exitTransition = OtherUserProfileExitTransition,
            popEnterTransition = OtherUserProfilePopEnterTransition,
            popExitTransition = OtherUserProfilePopExitTransition,
        ) {
            OtherUserProfileScreenContent(navController)
        }
    }
}

/**
 * Shared fade-in: 500 ms, no delay, FastOutSlowInEasing, built anew on each call. Because it has
 * the same length as the exit fade, outgoing and incoming screens cross-fade over the same half
 * second.
 */
internal fun enterTransitionSpec(): EnterTransition {
    return fadeIn(
        animationSpec = tween(
            durationMillis = 500,
            delayMillis = 0,
            easing = FastOutSlowInEasing
        )
    )
}

/**
 * Fade-out counterpart to enterTransitionSpec with identical timing. Changing one without the
 * other makes the cross-fade uneven.
 */
internal fun exitTransitionSpec(): ExitTransition {
    return fadeOut(
        animationSpec = tween(
            durationMillis = 500,
            delayMillis = 0,
            easing = FastOutSlowInEasing
        )
    )
}
