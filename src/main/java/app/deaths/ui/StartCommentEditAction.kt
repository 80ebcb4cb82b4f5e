/*
 * Click handler that saves an edited comment. It launches on the profile view model's scope,
 * rejects blank text, and finds the entry in postedLights whose values contain commentId. It then
 * calls the Firestore edit through the user repository. Afterward it either reports completion
 * through onDone(false) and refetches the profile, or it shows a connection error. savingFlag is
 * raised for the whole operation.
 */
package app.deaths.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.state.ProfileScreenViewModel
import kotlinx.coroutines.launch
import pl.bravenor.whohasdiedrecently.R

/**
 * Sets savingFlag, validates commentTextState, saves the edited comment and refreshes the profile data.
 */
internal class StartCommentEditAction(
    private val repository: ProfileScreenViewModel,
    private val context: Context,
    private val commentId: String,
    private val savingFlag: MutableState<Boolean>,
    private val commentTextState: MutableState<String>,
    private val errorVisible: MutableState<Boolean>,
    private val errorState: MutableState<String>,
    private val onDone: (Boolean) -> Unit,
) : () -> Unit {

    override fun invoke() {
        // Launching on viewModelScope ties the save to the view model's lifetime rather than to
        // the caller's.
        repository.viewModelScope.launch {
            savingFlag.value = true
            val text = commentTextState.value
            // Blank or whitespace-only text stops here. savingFlag is cleared now because the
            // final reset below is skipped.
            if (text.isBlank()) {
                errorVisible.value = true
                errorState.value = context.getString(R.string.empty_light_error)
                savingFlag.value = false
                return@launch
            }
            var result: Pair<Boolean, String?> = Pair(false, null)
            val userId = ProfileScreenViewModel.currentUserId()
            when {
                // With no user id, or with postedLights null, result stays (false, null), and the
                // check below treats that as success.
                userId == null || userId.isBlank() -> {}
                repository.postedLights.value == null -> {}
                else -> {
                    val postedLightsMap = repository.postedLights.value as Map<String, Map<String, Any?>>
                    // Takes the first entry whose inner map contains commentId as a value and
                    // copies it with lightContent set to the trimmed text. For example, {a: {x:
                    // c1, lightContent: old}} with commentId c1 and text " new " gives {a: {x: c1,
                    // lightContent: new}}.
                    val commentToUpdate = postedLightsMap.filter { (_, comment) ->
                        comment.containsValue(commentId)
                    }
                        .entries.firstOrNull()
                        ?.let { mapOf(it.key to it.value.toMutableMap().apply { this["lightContent"] = text.trim() }) }
                    result = if (!commentToUpdate.isNullOrEmpty()) {
                        // The cached user data is dropped before the edit call.
                        repository.userRepository.removeFromCache(userId)
                        repository.userRepository.firebaseFirestore.editUserLightContent(commentId, text, commentToUpdate)
                    } else {
                        Pair(false, null)
                    }
                }
            }
            val success = result.first
            val errorMessage = result.second
            // An error is shown only for a failure with a non-empty message. Even then, a fixed
            // no-connection string is shown instead of that message.
            if (success || errorMessage.isNullOrEmpty()) {
                onDone(false)
                repository.getUserProfileDataAsState(forceRefresh = true)
            } else {
                errorVisible.value = true
                errorState.value = context.getString(R.string.no_connection_error)
            }
            // Cleared after both outcomes; the blank-text path cleared it earlier.
            savingFlag.value = false
        }
    }
}
