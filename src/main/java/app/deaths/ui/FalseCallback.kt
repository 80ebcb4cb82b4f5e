/*
 * Adapts a Boolean result callback into a no-argument handler that always passes false.
 */
package app.deaths.ui

class FalseCallback(private val onResult: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        onResult(false)
    }
}
