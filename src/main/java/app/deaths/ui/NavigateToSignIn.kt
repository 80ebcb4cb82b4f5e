/*
 * Navigation options that pop the back stack up to and including the "signIn" route.
 */
package app.deaths.ui

import androidx.navigation.NavOptionsBuilder

object NavigateToSignIn : (NavOptionsBuilder) -> Unit {
    override fun invoke(invoke: NavOptionsBuilder) {
        invoke.popUpTo("signIn", PopUpToInclusive3)
    }
}
