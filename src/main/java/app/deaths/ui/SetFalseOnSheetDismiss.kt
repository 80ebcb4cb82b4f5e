package app.deaths.ui

import androidx.compose.runtime.MutableState
import events.EventSource.Event.Closed

/**
 * Sets the flag to false when a Closed event arrives.
 */
class SetFalseOnSheetDismiss(val flag: MutableState<Boolean>) : (Closed) -> Unit {
    override fun invoke(event: Closed) { flag.value = false }
}
