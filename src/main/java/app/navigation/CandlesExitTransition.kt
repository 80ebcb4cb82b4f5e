/*
 * Supplies the candles route's exit animation: invoke ignores the scope and returns the shared 500
 * ms fade-out from exitTransitionSpec.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

object CandlesExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = exitTransitionSpec()
}
