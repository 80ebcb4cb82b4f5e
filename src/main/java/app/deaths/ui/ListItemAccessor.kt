/*
 * Reads the element at the index, throwing when out of range, then returns null.
 */
package app.deaths.ui

internal class ListItemAccessor(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
