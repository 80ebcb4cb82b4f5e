/*
 * Builds a click handler that resets both message states and then runs the candle-or-flower
 * submission as a coroutine in the candles view model's scope. Nothing runs until the returned
 * lambda is invoked, and each invocation launches its own coroutine.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.state.CandlesAndFlowersViewModel
import app.state.ProfileScreenViewModel
import kotlinx.coroutines.launch

fun AddCandleOrFlowerAction(
    candlesAndFlowersViewModel: CandlesAndFlowersViewModel,
    bottomImportant: MutableState<Pair<Boolean, Int>>,
    bottomImportant2: MutableState<Pair<Boolean, Int>>,
    profileScreenViewModel: ProfileScreenViewModel,
    nickText: MutableState<String>,
    onResult: (Boolean) -> Unit,
    profileissaving: MutableState<Boolean>,
    personId: String,
    userCandle: MutableState<String>,
    counterVariable: MutableIntState,
    isUnlock: MutableState<Boolean>,
): () -> Unit {
    return {
        // Both states are reset before launching, so a message left by an earlier attempt is
        // hidden while the new one runs.
        bottomImportant.value = false to 0
        bottomImportant2.value = false to 0
        val scope = candlesAndFlowersViewModel.viewModelScope
        scope.launch {
            // Arguments are passed by position, and the names change: nickText fills anonName,
            // profileissaving fills showProgress, bottomImportant fills setMessage, userCandle
            // fills deathName, bottomImportant2 fills categoryNumber, counterVariable fills
            // dayLimit and isUnlock fills warn.
            AddCandleOrFlowerCoroutine(
                onResult,
                candlesAndFlowersViewModel,
                profileScreenViewModel,
                nickText,
                profileissaving,
                bottomImportant,
                userCandle,
                bottomImportant2,
                counterVariable,
                isUnlock,
                personId
            )
        }
    }
}
