package app.deaths.ui

// Content type lookup for a lazy list: touches the item at the index and uses no content type.
class IndexedItemLookup(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an out-of-range index before null is returned.
        items[index]
        return null
    }
}
