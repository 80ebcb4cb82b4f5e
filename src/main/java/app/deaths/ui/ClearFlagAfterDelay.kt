package app.deaths.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.state.CandlesAndFlowersViewModel
import app.state.RefreshLightCoroutine
import pl.bravenor.data.model.network.light.LightDetails

/**
 * Gdy flaga jest ustawiona, wykonuje operację na świetle (po jego docId),
 * a po opóźnieniu 1 s zdejmuje flagę.
 */
suspend fun ClearFlagAfterDelay(
    actions: CandlesAndFlowersViewModel,
    light: LightDetails,
    deadName: String,
    loadingFlag: MutableState<Boolean>
) {
    // Does nothing unless the flag is set, so the flag is cleared only after a run.
    if(!loadingFlag.value) return
    // Refresh is skipped when light.docId is null, but the delay and reset still happen.
    light.docId?.let { id -> withContext(Dispatchers.IO) { RefreshLightCoroutine(actions, id, deadName).invoke() }}
    // The flag stays true for at least one second after the refresh.
    delay(1000)
    loadingFlag.value = false
}
