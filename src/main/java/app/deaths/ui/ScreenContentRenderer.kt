package app.deaths.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import app.state.DeathsScreenViewModel

/**
 * Renders ScrollToTopButton again with the captured arguments.
 */
internal class ScreenContentRenderer(
    private val boxScope: BoxScope,
    private val viewModel: DeathsScreenViewModel,
    private val listState: LazyListState,
    private val gridState: LazyGridState,
    private val onChange: (Boolean) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // The stored arguments are forwarded unchanged, with the BoxScope passed
        // first.
        with(boxScope) { ScrollToTopButton(viewModel, listState, gridState, onChange) }
    }
}
