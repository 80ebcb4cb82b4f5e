package app.state

import java.util.Comparator

/**
 * Compares pairs in descending order of their numeric second value.
 */
internal class IntPairDescendingComparatorCopy<T> : Comparator<kotlin.Pair<T, Number>> {
    override fun compare(
        first: kotlin.Pair<T, Number>,
        second: kotlin.Pair<T, Number>
    ): Int {
        val firstValue = first.second.toInt()
        val secondValue = second.second.toInt()
        // Larger second values sort first: (a, 5) comes before (b, 2). Fractions are truncated
        // before comparing.
        return secondValue.compareTo(firstValue)
    }
}
