/*
 * Exposes the current value of a Boolean state as a function.
 */
package app.ads.compose

import androidx.compose.runtime.MutableState

class BooleanStateReader(private val state: MutableState<Boolean>) : () -> Boolean {
    override operator fun invoke(): Boolean =
        state.value
}
