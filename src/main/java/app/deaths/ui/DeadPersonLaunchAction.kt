/*
 * Click handler that runs DeathItemActionCoroutine for one dead person inside the deaths view
 * model's scope. The work is therefore tied to that view model's lifetime and is cancelled when
 * the view model is cleared, not when the composable leaves.
 */
package app.deaths.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.state.DeathsScreenViewModel
import pl.bravenor.utilities.contentmanipulator.ContentManipulator.DeadPersons.SingleDeadPerson

/**
 * Akcja uruchamiająca korutynę dla zmarłego w zasięgu ViewModelu.
 */
internal class DeadPersonLaunchAction(
    private val viewModel: DeathsScreenViewModel,
    private val deadPerson: SingleDeadPerson,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            DeathItemActionCoroutine(deadPerson, context)
        }
    }
}
