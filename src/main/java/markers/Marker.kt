package markers

/**
 * A named marker value (kotlinx.coroutines' internal Symbol), compared by identity. The number
 * is not used.
 */
class Marker(val symbol: String, private val classId: Int) {
    override fun toString() = "<$symbol>"
}
