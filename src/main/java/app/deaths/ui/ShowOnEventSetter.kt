package app.deaths.ui

import coil.compose.AsyncImagePainter.State.Loading as c_2
import androidx.compose.runtime.MutableState

internal class ShowOnEventSetter(
    private val state: MutableState<Boolean>
) : (c_2) -> Unit{
    /**
     * The event's contents are ignored; any event sets the state true.
     */
    override fun invoke(it: c_2) {
        state.value = true
    }
}
