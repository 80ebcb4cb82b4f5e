/*
 * Wraps an int state as an (Int) -> Unit callback storing each value.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableIntState

internal class IntCallbackInvoker(
    private val callback: MutableIntState
) : (Int) -> Unit {
    override fun invoke(callback: Int) { this.callback.intValue = callback }
}
