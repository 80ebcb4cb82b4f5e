/*
 * Returns a submit handler that launches nickname validation in the profile view model's scope,
 * passing its states straight through. Each invocation starts a separate coroutine, tied to the
 * view model's lifetime rather than to the composition.
 */
package app.deaths.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.state.ProfileScreenViewModel
import kotlinx.coroutines.launch

fun NickEditSubmitAction(
    profileViewModel: ProfileScreenViewModel,
    context: Context,
    showProgress: MutableState<Boolean>,
    nickInput: MutableState<String>,
    errorVisible: MutableState<Boolean>,
    errorText: MutableState<String>,
    onResult: (Boolean) -> Unit,

    ): () -> Unit = {
    profileViewModel.viewModelScope.launch {
        NickValidationCoroutine(
            context,
            profileViewModel,
            showProgress,
            nickInput,
            errorVisible,
            errorText,
            onResult,

            )
    }
}
