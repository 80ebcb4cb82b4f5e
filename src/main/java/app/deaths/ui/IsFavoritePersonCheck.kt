/*
 * Decides whether a dead person is among the user's favorites for the currently selected month,
 * writing the answer into a ProduceStateScope so a composable can observe it as state.
 */
package app.deaths.ui

import androidx.compose.runtime.ProduceStateScope
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel
import pl.bravenor.utilities.contentmanipulator.ContentManipulator

class IsFavoritePersonCheck(
    private val deathsData: ProfileScreenViewModel,
    private val person: ContentManipulator.DeadPersons.SingleDeadPerson,
    private val dateFilter: DeathsScreenViewModel
) : suspend (ProduceStateScope<Boolean>) -> Unit {
    override suspend operator fun invoke(scope: ProduceStateScope<Boolean>) {
        val favoritePeopleMap = deathsData.currentFavorites()
        scope.value = if (!favoritePeopleMap.isNullOrEmpty())
            // Both checks are substring matches, so a person named "Ann" matches a favorite whose
            // deadName is "Anna"; a missing key fails the match, and null or empty favorites give
            // false.
            favoritePeopleMap.any { favPeople ->
                favPeople.value["deadName"]?.contains(person.name) == true &&
                favPeople.value["monthAndYear"]?.contains(dateFilter.currentDateKey()) == true
            }
        else false
    }
}
