/*
 * Adds one lazy list item per light, in list order, each drawn by LightItemContent. No keys are
 * given, and every content type is null through NullKeyLambda.
 */
package app.deaths.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavController
import app.state.CandlesAndFlowersViewModel
import pl.bravenor.data.model.network.light.LightDetails

class LightsListBuilder(private val lights: List<LightDetails>, private val deadName: String, private val navController: NavController, private val viewModel: CandlesAndFlowersViewModel) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // An empty lights list gives a count of 0 and adds nothing.
        val count = lights.size
        val contentTypeProvider = IndexedItemAdapter(lights, NullKeyLambda)
        val itemContent = LightItemContent(lights, deadName, navController, viewModel)
        scope.items(count, null, contentTypeProvider) { index ->
            itemContent.invoke(this, index)
        }
    }
}
