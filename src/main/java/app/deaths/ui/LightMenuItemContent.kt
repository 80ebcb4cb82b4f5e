package app.deaths.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope
import app.state.CandlesAndFlowersViewModel
import pl.bravenor.data.model.network.light.LightDetails

/**
 * Zawartość menu rozwijanego (DropdownMenu) dla wpisu światła.
 */
@Composable
internal fun ColumnScope.LightMenuItemContent(title: String, light: LightDetails, actions: CandlesAndFlowersViewModel) {
    // All menu content comes from ReportMenuEntry; this adds no layout of its own.
    ReportMenuEntry(title, light, actions)
}
