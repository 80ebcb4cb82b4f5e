/*
 * Navigates the given controller to the onboarding route with OnboardingDestination as options.
 */
package app.deaths.ui

import androidx.navigation.NavController

object OnboardingNavigation : (NavController) -> Unit {
    override fun invoke(navController: NavController) {
        navController.navigate("onboarding", OnboardingDestination)
    }
}
