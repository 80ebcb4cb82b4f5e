/*
 * Click handler that sets the given Compose state flag to true.
 */
package app.deaths.ui

import androidx.compose.runtime.MutableState

class SetTrueAction(val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { flag.value = true }
}
