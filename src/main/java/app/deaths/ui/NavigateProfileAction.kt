/*
 * Pops back to the profile route using the PopUpToInclusive block.
 */
package app.deaths.ui

import androidx.navigation.NavOptionsBuilder

object NavigateProfileAction : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo("profile", PopUpToInclusive)
    }
}
