/*
 * Wraps a Boolean state as a callback that stores each passed value.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState

internal class BooleanStateSetter3(private val state: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) { state.value = p1 }
}
