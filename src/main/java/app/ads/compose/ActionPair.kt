/*
 * Runs two actions in sequence, first then second, as one action.
 */
package app.ads.compose

class ActionPair(
    private val first: () -> Unit,
    private val second: () -> Unit
) : () -> Unit {
    override fun invoke() {
        first()
        second()
    }
}
