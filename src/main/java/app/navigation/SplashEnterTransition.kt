/*
 * Supplies the splash route's enter animation: invoke ignores the scope and returns the shared 500
 * ms fade-in from enterTransitionSpec.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

object SplashEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = enterTransitionSpec()
}
