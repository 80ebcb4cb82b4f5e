/*
 * Navigates to the splash route, with options built by NavigateOptionsAction(false).
 */
package app.deaths.ui

import androidx.navigation.NavController

class SplashNavigation(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("splash", NavigateOptionsAction(false))
    }
}
