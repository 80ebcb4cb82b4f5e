/*
 * Click handler that reports a negative outcome by calling onResult with false.
 */
package app.deaths.ui

class DismissAction(private val onResult: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        onResult(false)
    }
}
