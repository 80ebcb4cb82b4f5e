/*
 * Pops back to the options route; the flag decides whether that entry is removed too.
 */
package app.deaths.ui

import androidx.navigation.NavOptionsBuilder

class NavigateOptionsAction(val options: Boolean) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo("options") { inclusive = options }
    }
}
