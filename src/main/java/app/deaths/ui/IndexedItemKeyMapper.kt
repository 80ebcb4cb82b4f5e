package app.deaths.ui

class IndexedItemKeyMapper<T>(
    private val keyFunction: (Int, T) -> Int,
    private val items: List<T>,
) : (Int) -> Int {
    override fun invoke(p1: Int): Int {
        // p1 must be a valid index into items, otherwise the lookup throws.
        return keyFunction(p1, items[p1])
    }
}
