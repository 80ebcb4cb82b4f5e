/*
 * Pop-up option setter that also removes the popUpTo target route itself from the back stack.
 */
package app.deaths.ui

import androidx.navigation.PopUpToBuilder

object PopUpToInclusive3 : (PopUpToBuilder) -> Unit {
    override fun invoke(invoke: PopUpToBuilder) {
        invoke.inclusive = true
    }
}
