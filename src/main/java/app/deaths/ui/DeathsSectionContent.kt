/*
 * Composable content that shows one dead person's detail card, handing the record, both view
 * models, the navigation controller and the ad manager straight to PersonDetailCard; it keeps no
 * state of its own.
 */
package app.deaths.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.ads.AdManager
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel
import pl.bravenor.utilities.contentmanipulator.ContentManipulator.DeadPersons.SingleDeadPerson

class DeathsSectionContent(
    val deathRecord: SingleDeadPerson,
    val deathsState: DeathsScreenViewModel,
    val filterState: ProfileScreenViewModel,
    val navController: NavHostController,
    val onAction: AdManager,
    val flags: Int
) {
    @Composable
    operator fun invoke() {
        PersonDetailCard(deathRecord, deathsState, filterState, navController, onAction)
    }
}
