/*
 * Validates a nickname and asks the profile view model to set it. Problems are reported through
 * the error states, and other outcomes go to onResult(false). The loading flag is held for the
 * whole attempt.
 */
package app.deaths.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.state.ProfileScreenViewModel
import pl.bravenor.whohasdiedrecently.R

suspend fun NickValidationCoroutine(
    context: Context,
    profileViewModel: ProfileScreenViewModel,
    loading: MutableState<Boolean>,
    nickInput: MutableState<String>,
    errorVisible: MutableState<Boolean>,
    errorText: MutableState<String>,
    onResult: (Boolean) -> Unit,
) {
    loading.value = true
    if (nickInput.value.isBlank()) {
        errorVisible.value = true
        errorText.value = context.resources.getString(R.string.invalid_nickname)
        loading.value = false
        return
    }
    val result = profileViewModel.setUserProfileNickname(nickInput.value)
    // An error shows only when the first element is false and the second is non-empty; a result of
    // (false, null) still reaches onResult(false).
    if (!result.first && result.second?.isNotEmpty() == true) {
        errorVisible.value = true
        errorText.value = context.resources.getString(R.string.nickname_occupied)
    } else {
        onResult(false)
    }
    loading.value = false
}
