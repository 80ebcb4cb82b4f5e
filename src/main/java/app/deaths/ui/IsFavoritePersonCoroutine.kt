/*
 * Sets the produce-state value to whether the current favorites hold this person for the current
 * date.
 */
package app.deaths.ui

import androidx.compose.runtime.ProduceStateScope
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel
import pl.bravenor.utilities.contentmanipulator.ContentManipulator.DeadPersons.SingleDeadPerson

/**
 * Wylicza (suspend) czy bieżący rekord jest w ulubionych,
 * klucz = `"${name}-${currentDateKey()}"`.
 */
private suspend fun IsFavoritePersonCoroutine(
    scope: ProduceStateScope<Boolean>,
    favorites: ProfileScreenViewModel,
    deadPerson: SingleDeadPerson,
    viewModel: DeathsScreenViewModel
) {
    // The key joins the sanitized name and currentDateKey with a hyphen. A null favorites map
    // gives false instead of throwing.
    scope.value = favorites.currentFavorites()?.containsKey("${viewModel.firebaseRepository.firebaseFirestore.sanitizeName(deadPerson.name)}-${viewModel.currentDateKey()}")?: false
}
