package app.deaths.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls list and grid to the top and clears the flag when it is set.
 */
internal class DeathsRefreshStep(
    private val listState: LazyListState,
    private val gridState: LazyGridState,
    private val flag: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Runs only while the flag is raised, so each raise scrolls once.
        if (!flag.value) return
        listState.animateScrollToItem(0)
        gridState.animateScrollToItem(0)
        // Cleared only after both scrolls finish; if the scrolls are cancelled, the flag stays
        // set.
        flag.value = false
    }
}
