/*
 * Suspending block, with its scope unused, that performs a full reload and then ends the
 * pull-to-refresh gesture.
 */
package app.deaths.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.MutableState
import app.state.DeathsScreenViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Initial load: selects tab 0, sets loading, restarts the search with reset and finishes pull-to-refresh.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class InitialLoadAction(
    private val viewModel: DeathsScreenViewModel,
    private val pullRefreshState: PullToRefreshState,
    private val loadingFlag: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.selectTab(0)
        loadingFlag.value = true
        viewModel.restartSearch(shouldResetPagination = true)
        // endRefresh runs only after restartSearch returns, so the indicator stays until the
        // restart call completes. This block never sets loadingFlag back to false.
        pullRefreshState.endRefresh()
    }
}
