/*
 * Emits one list of lights for a person to a flow collector. The list is fetched on the IO
 * dispatcher with the view model's current date key. A blank name emits null without any fetch.
 */
package app.state

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import pl.bravenor.data.model.network.light.LightDetails

internal class LightsForPersonCoroutine(
    private val name: String,
    private val viewModel: DeathsScreenViewModel
) {
    suspend fun invoke(collector: FlowCollector<List<LightDetails>?>) {
        val lights = if (name.isBlank()) {
            null
        } else {
            withContext(Dispatchers.IO) {
                viewModel.firebaseRepository.getLightsForPerson(
                    name,
                    viewModel.currentDateKey()
                )
            }
        }
        // A null repository result is emitted as is, just like the blank-name case.
        collector.emit(lights)
    }
}
