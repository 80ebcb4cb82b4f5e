/*
 * Keeps a title, a light entry, a navigator and the candles view model, so LightDetailsItem can
 * later be drawn with them as a plain composable call.
 */
package app.deaths.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.state.CandlesAndFlowersViewModel
import pl.bravenor.data.model.network.light.LightDetails

private class LightItemContent2(
    private val title: String,
    private val light: LightDetails,
    private val navigator: NavController,
    private val actions: CandlesAndFlowersViewModel
) {
    @Composable
    operator fun invoke() {
        LightDetailsItem(title, light, navigator, actions)
    }
}
