/*
 * Maps an index to the list item at that index and returns whatever the delegate makes of that
 * item.
 */
package app.deaths.ui

class IndexedItemAdapter(private val items: List<Any?>, private val delegate: (Any?) -> Any?) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return delegate(item)
    }
}
