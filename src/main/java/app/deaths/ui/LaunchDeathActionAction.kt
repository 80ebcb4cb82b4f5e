/*
 * Click handler that shares one dead person's record from a coroutine.
 */
package app.deaths.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.ads.DeadPersonSharer.shareDeadPerson
import app.state.DeathsScreenViewModel
import kotlinx.coroutines.launch
import pl.bravenor.utilities.contentmanipulator.ContentManipulator.DeadPersons.SingleDeadPerson

class LaunchDeathActionAction(
    val deathsState: DeathsScreenViewModel,
    val deathRecord: SingleDeadPerson,
    val context: Context
) : () -> Unit {
    override fun invoke() {
        // Launching in the view model's scope lets the click return at once, and the share is
        // cancelled when that view model is cleared.
        deathsState.viewModelScope.launch { shareDeadPerson(deathRecord, context) }
    }
}
