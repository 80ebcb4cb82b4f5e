package app.ads.compose

import Z1.O_2

/**
 * Holds navController; each click calls o() on it.
 */
class NavigateUpAction(
    private val navController: O_2
) : () -> Unit {
    override fun invoke() {
        navController.o()
    }
}
