/*
 * Hides the current ad and moves to the next ad id, for example from 4 to 5. It then reports true
 * through onChange. The state is changed before the callback runs.
 */
package app.ads.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class ToggleAction(
    private val onChange: (Boolean) -> Unit,
    private val isVisible: MutableState<Boolean>,
    private val currentAdId: MutableIntState
) : () -> Unit {
    override operator fun invoke() {
        isVisible.value = false
        currentAdId.intValue = currentAdId.intValue + 1
        onChange(true)
    }
}
