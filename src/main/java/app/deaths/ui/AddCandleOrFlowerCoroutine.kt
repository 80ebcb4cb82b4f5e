/*
 * Checks the two text inputs, then records a light for a person through the candles view model,
 * gated by a premium preference or a counter below 7. Signed-in users go straight to that gate.
 * Anonymous users first need their name confirmed as available, and it is then saved as a
 * preference. Each branch lowers the progress flag it raised on entry.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.state.CandlesAndFlowersViewModel
import app.state.ProfileScreenViewModel

suspend fun AddCandleOrFlowerCoroutine(
    savedOnResult: (Boolean) -> Unit,
    candlesAndFlowersViewModel: CandlesAndFlowersViewModel,
    profileViewModel: ProfileScreenViewModel,
    anonName: MutableState<String>,
    showProgress: MutableState<Boolean>,
    setMessage: MutableState<Pair<Boolean, Int>>,
    deathName: MutableState<String>,
    categoryNumber: MutableState<Pair<Boolean, Int>>,
    dayLimit: MutableIntState,
    warn: MutableState<Boolean>,
    personId: String,
) {
    // The flag is raised first, so progress shows while the availability lookup below suspends.
    setFlagValue(showProgress, true)

    // A blank name returns here with code 0 before the entered text is checked, so at most one of
    // the two states is set.
    if (anonName.value.isBlank()) {
        setMessage.value = true to 0
        setFlagValue(showProgress, false)
        return
    }
    if (deathName.value.isBlank()) {
        categoryNumber.value = true to 0
        setFlagValue(showProgress, false)
        return
    }

    if (!ProfileScreenViewModel.isAnonymousUser()) {
        // Either a true isPremiumUser preference or a counter below 7 allows the write. A counter
        // of 6 passes, while 7 without premium sets warn and keeps the text.
        if (candlesAndFlowersViewModel.sharedPreferencesHandler.preferences.getBoolean("isPremiumUser", false) || dayLimit.intValue < 7) {
            candlesAndFlowersViewModel.putLightForPerson(
                dayLimit.intValue,
                deathName.value,
                anonName.value,
                personId
            )
            // The text is cleared only after putLightForPerson returns, so it is kept when the
            // gate blocks the write.
            deathName.value = ""
        } else {
            warn.value = true
        }
        setFlagValue(showProgress, false)
        // This runs for both allowed and blocked writes, but not on the blank-input returns.
        savedOnResult(false)
    } else {
        // The nullable result gives three outcomes: null sets code 1, false sets code 2, and only
        // true saves the name and goes on to the gate.
        val available = profileViewModel.userRepository.firebaseFirestore.checkUserNicknameAvailability(anonName.value)
        when (available) {
            null -> {
                setMessage.value = true to 1
                setFlagValue(showProgress, false)
            }

            false -> {
                setMessage.value = true to 2
                setFlagValue(showProgress, false)
            }

            true -> {
                // The name is stored before the gate, so it stays saved even when the gate then
                // sets warn.
                profileViewModel.preferences.preferences
                    .edit()
                    .putString("userVisibleUsername", anonName.value)
                    .apply()
                if (candlesAndFlowersViewModel.sharedPreferencesHandler.preferences.getBoolean("isPremiumUser", false) || dayLimit.intValue < 7) {
                    candlesAndFlowersViewModel.putLightForPerson(
                        dayLimit.intValue,
                        deathName.value,
                        anonName.value,
                        personId
                    )
                    deathName.value = ""
                } else {
                    warn.value = true
                }
                setFlagValue(showProgress, false)
                savedOnResult(false)
            }
        }
    }
}

private fun setFlagValue(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}
