package app.deaths.ui

import coil.compose.AsyncImagePainter.State.Success as d_2
import androidx.compose.runtime.MutableState

internal class HideOnEventSetter(
    private val state: MutableState<Boolean>
) : (d_2) -> Unit {
    override fun invoke(it: d_2) {
        // The event's contents are ignored; any event sets the state false.
        state.value = false
    }
}
