package app.navigation

/**
 * Routes of the navigation graph. Candles and OtherUserProfile carry one String argument each,
 * filled in by navigate("candles/$name") and navigate("otherUserProfile/$userId").
 */
sealed class Screen(val route: String) {
    object SignIn : Screen("signIn")
    object Splash : Screen("splash")
    object Onboarding : Screen("onboarding")
    object Deaths : Screen("deaths")
    object Candles : Screen("candles/{deadName}")
    object Search : Screen("search")
    object Filters : Screen("filters")
    object Options : Screen("options")
    object Profile : Screen("profile")
    object OtherUserProfile : Screen("otherUserProfile/{userId}")
}
