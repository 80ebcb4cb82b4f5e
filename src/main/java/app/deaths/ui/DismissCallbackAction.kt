/*
 * Action that takes no arguments and calls the given callback with false each time.
 */
package app.deaths.ui

class DismissCallbackAction(private val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        callback(false)
    }
}
