/*
 * Composable that shows FilterRow for personName and passes both view models through unchanged.
 */
package app.deaths.ui

import androidx.compose.runtime.Composable
import app.state.DeathsScreenViewModel
import app.state.FiltersScreenViewModel

@Composable
fun DeathItemRecompose(
    personName: String,
    scope: FiltersScreenViewModel,
    viewModel: DeathsScreenViewModel
) {
    FilterRow(personName, scope, viewModel)
}
