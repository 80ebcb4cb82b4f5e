package app.deaths.ui

import androidx.navigation.NavController

// On click navigate-up handler
class DeepLinkHandler(private val navController: NavController) : () -> Unit {
    /**
     * The Boolean result of navigateUp is ignored, so no fallback runs.
     */
    override fun invoke() {
        // Relaunches the deep link back stack when this is the only destination,
        // otherwise pops the back stack
        navController.navigateUp()
    }
}
