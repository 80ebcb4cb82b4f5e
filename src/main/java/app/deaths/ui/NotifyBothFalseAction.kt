/*
 * Click handler that passes false to both callbacks, first then second.
 */
package app.deaths.ui

class NotifyBothFalseAction(val onFirst: (Boolean) -> Unit, val onSecond: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        onFirst(false)
        onSecond(false)
    }
}
