package app.ads.compose

import androidx.navigation.NavController

/**
 * Holds navController; each click calls navigateUp() on it.
 */
class NavigateUpAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
