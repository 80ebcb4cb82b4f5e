package app.deaths.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import app.state.DeathsScreenViewModel

/**
 * Renders FloatingRefreshButton again with the captured arguments.
 */
internal class ScreenContentRenderer(
    private val navigator: BoxScope,
    private val viewModel: DeathsScreenViewModel,
    private val sideEffectState: LazyListState,
    private val listStore: LazyGridState,
    private val onChange: (Boolean) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // The stored arguments are forwarded unchanged, with the BoxScope held as navigator passed
        // first.
        with(navigator) { ScrollToTopButton(viewModel, sideEffectState, listStore, onChange) }
    }
}
