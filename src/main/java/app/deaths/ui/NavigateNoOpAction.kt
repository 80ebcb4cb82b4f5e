/*
 * Navigation options lambda that leaves every option at its default.
 */
package app.deaths.ui

import androidx.navigation.NavOptionsBuilder

object NavigateNoOpAction : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
    }
}
