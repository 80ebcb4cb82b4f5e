/*
 * Suspending submit step that passes the quantity, name and message state values plus the
 * inscription to putLightForPerson, then clears only the name.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.state.CandlesAndFlowersViewModel

internal suspend fun AddCandleOrFlowerSubmitJob(
     repository: CandlesAndFlowersViewModel, inscription: String,
     quantityState: MutableIntState, nameState: MutableState<String>,
     messageState: MutableState<String>
) {
    repository.putLightForPerson(
        quantityState.intValue, nameState.value, messageState.value, inscription)
    // Runs only after putLightForPerson returns, so an exception there leaves the name in place.
    nameState.value = ""
}
