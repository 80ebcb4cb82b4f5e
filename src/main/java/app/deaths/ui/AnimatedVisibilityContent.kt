/*
 * Builds the content shown inside an AnimatedVisibility block, as a class whose invoke is the
 * composable lambda. The AnimatedVisibilityScope argument is accepted only to match that lambda's
 * signature and is never read. Clicking resets the screen's search to its first tab.
 */
package app.deaths.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.state.DeathsScreenViewModel

/**
 * Content for AnimatedVisibility: a round 40dp button that selects tab 0, calls onToggle(true)
 * and restarts the search with reset.
 */
internal class AnimatedVisibilityContent(
    private val viewModel: DeathsScreenViewModel,
    private val onToggle: (Boolean) -> Unit,
) {

    @Composable
    operator fun invoke(unused: AnimatedVisibilityScope) {
        // The click steps run in a fixed order: first the tab is selected, then onToggle(true) is
        // called, and last the search is restarted. The restart therefore runs after tab 0 is
        // already selected.
        FloatingActionButton(
            onClick = {
                viewModel.selectTab(0)
                onToggle(true)
                viewModel.restartSearch(shouldResetPagination = true)
            },
            modifier = Modifier.size(40.dp),
            shape = CircleShape,
        ) {
            // A null contentDescription leaves the icon without an accessibility label.
            Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
        }
    }
}
