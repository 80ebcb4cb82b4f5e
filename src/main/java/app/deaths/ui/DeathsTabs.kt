/*
 * Draws the deaths screen's tab entries: four when the view model reports the current date and two
 * otherwise. Each tab's click goes to its own action object, which receives the view model, the
 * optional ad manager and the result callback. A tab is selected when selectedTab equals that
 * tab's current position. The counts arrive as preformatted strings.
 */
package app.deaths.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.state.DeathsScreenViewModel
import app.ads.AdManager

class DeathsTabs(
    private val selectedTab: Int,
    private val modifier: Modifier,
    private val state: DeathsScreenViewModel,
    private val callback: AdManager?,
    private val onResult: (Boolean) -> Unit,
    private val deathCount: String,
    private val newCount: String,
) {
    @Composable
    operator fun invoke() {
        // The Recent tab is always first, at index 0.
        Tab(
            selected = selectedTab == 0, 
            onClick = RecentTabAction(state, callback, onResult),
            modifier = modifier,
            selectedContentColor = MaterialTheme.colorScheme.primary,
            unselectedContentColor = MaterialTheme.colorScheme.secondary,
            content = { RecentTabContent(count = deathCount) }
        )
        // The New tab exists only on the current date, so on that date it takes index 1 and pushes
        // the later tabs back by one.
        if (state.isCurrentDate()) Tab(
            selected = selectedTab == 1, 
            onClick = NewTabAction(state, callback, onResult),
            modifier = modifier,
            selectedContentColor = MaterialTheme.colorScheme.primary,
            unselectedContentColor = MaterialTheme.colorScheme.secondary,
            content = { NewTabContent(profileDescription = deathCount, count = newCount) }
        )
        // Statistics sits at index 2 when the New tab is shown and at 1 otherwise. For example, on
        // the current date with selectedTab 2 this tab is selected, while on another date
        // selectedTab 1 selects it.
        Tab(
            selected = selectedTab == if (state.isCurrentDate()) 2 else 1,
            onClick = StatisticsTabAction(state, callback, onResult),
            modifier = modifier,
            selectedContentColor = MaterialTheme.colorScheme.primary,
            unselectedContentColor = MaterialTheme.colorScheme.secondary,
            content = TabContents.third
        )
        // This tab is drawn only on the current date, so the inner check here always resolves to
        // index 3.
        if (state.isCurrentDate()) Tab(
            selected = selectedTab == if (state.isCurrentDate()) 3 else 2,
            onClick = OnThisDayTabAction(state, callback, onResult),
            modifier = modifier,
            selectedContentColor = MaterialTheme.colorScheme.primary,
            unselectedContentColor = MaterialTheme.colorScheme.secondary,
            content = TabContents.fourth
        )
    }
}
