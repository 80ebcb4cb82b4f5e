package app.deaths.ui

import L2.b_2.b_3.c_2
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
