/*
 * Calls callback with the value fixed at construction.
 */
package app.deaths.ui

private class IntCallbackAction(
    val callback: (Int) -> Unit,
    val value: Int
) : () -> Unit {
    override fun invoke() {
        callback(value)
    }
}
