/*
 * Function object that sets a popUpTo call to inclusive; NavigateToSearch uses it.
 */
package app.deaths.ui

import androidx.navigation.PopUpToBuilder

object PopUpToInclusive2 : Function1<PopUpToBuilder, Unit> {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
