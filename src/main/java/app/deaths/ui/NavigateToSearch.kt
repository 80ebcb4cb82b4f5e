/*
 * Navigation option that pops back through the search destination and removes it too.
 */
package app.deaths.ui

import androidx.navigation.NavOptionsBuilder

val NavigateToSearch: NavOptionsBuilder.() -> Unit = { popUpTo("search", PopUpToInclusive2) }
