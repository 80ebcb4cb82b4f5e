package app.deaths.ui

import app.navigation.NavigateBuilder

/**
 * Stateless, so one shared object serves every navigation to onboarding.
 */
object OnboardingNavigation : (NavigateBuilder) -> Unit {
    override fun invoke(navigateBuilder: NavigateBuilder) {
        navigateBuilder.navigate("onboarding", OnboardingDestination)
    }
}
