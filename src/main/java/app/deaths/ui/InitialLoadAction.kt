package app.deaths.ui

import androidx.compose.runtime.MutableState
import app.state.DeathsScreenViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Initial load: selects tab 0, sets loading, restarts the search with reset and finishes pull-to-refresh.
 */
internal class InitialLoadAction(
    private val viewModel: DeathsScreenViewModel,
    private val pullRefreshState: PullRefreshState,
    private val loadingFlag: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.selectTab(0)
        loadingFlag.value = true
        // finish is called only after restartSearch returns, so pull-to-refresh ends after the
        // search restart.
        viewModel.restartSearch(reset = true)
        pullRefreshState.finish()
    }
}
