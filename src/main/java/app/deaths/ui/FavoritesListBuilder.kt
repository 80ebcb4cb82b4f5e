/*
 * Fills a lazy list with one of two lists, chosen by the integer state. Mode 0 shows the
 * repository's posted lights, newest lightStartTime first, as DeathDetailsRow items; mode 1 shows
 * current favorites, newest favoriteTime first, as DeadPersonCard items. Any other mode, or a null
 * or empty source, adds no items. No item gets a key, and every content type comes out null
 * through NullKeyLambda.
 */
package app.deaths.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavController
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel

class FavoritesListBuilder(private val repository: ProfileScreenViewModel, private val listState: MutableIntState, private val nameFilter: MutableState<String>, private val reasonFilter: MutableState<String>, private val flagState: MutableState<Boolean>, private val viewModel: DeathsScreenViewModel, private val navController: NavController) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Mode 0 with no posted lights adds nothing; it cannot fall through to the favorites
        // branch, which needs mode 1.
        if (listState.intValue == 0 && !repository.postedLights.value.isNullOrEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val sorted = repository.postedLights.value!!.values.sortedWith(LightStartTimeComparator()) as List<Map<String, String>>
            val count = sorted.size
            val mapper = IndexedItemAdapter(sorted, NullKeyLambda)
            val itemContent = DeathDetailsRow(sorted, nameFilter, reasonFilter, flagState)
            // A null key makes the lazy list key items by position.
            scope.items(count, null, mapper) { index ->
                with(itemContent) { invoke(index) }
            }
        } else if (listState.intValue == 1) {
            val favorites = repository.currentFavorites()
            if (favorites != null && favorites.isNotEmpty()) {
                // The !! relies on this second call returning a non-null map, as the first call
                // did in the check above.
                val sorted = repository.currentFavorites()!!.values.sortedWith(FavoriteTimeComparator())
                val count = sorted.size
                val mapper = IndexedItemAdapter(sorted, NullKeyLambda)
                val itemContent = DeadPersonCard(sorted, viewModel, repository, navController)
                scope.items(count, null, mapper) { index ->
                    with(itemContent) { invoke(index) }
                }
            }
        }
    }
}
