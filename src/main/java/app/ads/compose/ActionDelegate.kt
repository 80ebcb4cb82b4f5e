/*
 * Wraps a no-argument action so callers invoke it through this object.
 */
package app.ads.compose

class ActionDelegate(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
