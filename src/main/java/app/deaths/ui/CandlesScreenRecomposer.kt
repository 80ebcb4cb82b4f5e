/*
 * Holds everything one person card needs, so the card can be drawn later as a plain composable
 * call. It passes the dead person, both view models, the navigator and the ad manager straight to
 * PersonCard, unchanged.
 */
package app.deaths.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.ads.AdManager
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel
import pl.bravenor.utilities.contentmanipulator.ContentManipulator.DeadPersons.SingleDeadPerson

/**
 * Ponowna kompozycja karty zmarłego.
 */
private class CandlesScreenRecomposer(
    private val deadPerson: SingleDeadPerson,
    private val viewModel: DeathsScreenViewModel,
    private val counts: ProfileScreenViewModel,
    private val navigator: NavHostController,
    private val callbacks: AdManager
) {
    @Composable
    operator fun invoke() {
        PersonCard(deadPerson, viewModel, counts, navigator, callbacks)
    }
}
