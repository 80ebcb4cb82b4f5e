/*
 * Animation used when the onboarding route is popped off. It ignores the scope and returns the
 * shared 500 ms fade-out from exitTransitionSpec.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

object OnboardingPopExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = exitTransitionSpec()
}
