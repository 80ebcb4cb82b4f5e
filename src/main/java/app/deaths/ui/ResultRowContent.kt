/*
 * Composable content that shows one choice row from a name, a year and the candles view model.
 */
package app.deaths.ui

import androidx.compose.runtime.Composable
import app.state.CandlesAndFlowersViewModel

class ResultRowContent(val name: String, val year: Int, val result: CandlesAndFlowersViewModel, val flags: Int) {
    @Composable
    operator fun invoke() {
        ChoiceRow(name, year, result)
    }
}
