package app.deaths.ui

class IndexedItemKeyMapper<T>(
    private val keyFunction: (Int, T) -> Int,
    private val items: List<T>,
) : (Int) -> Int {
    override fun invoke(index: Int): Int {
        // index must be a valid index into items, otherwise the lookup throws.
        return keyFunction(index, items[index])
    }
}
