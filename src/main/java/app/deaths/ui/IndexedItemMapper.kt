package app.deaths.ui

/**
 * Mapuje indeks na wynik funkcji dla elementu listy o tym indeksie.
 */
private class IndexedItemMapper(private val mapper: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = mapper(items[index])
}
