/*
 * Orders pairs by numeric second value, largest first; values are truncated to Int, so 2.9 and 2
 * tie.
 */
package app.state

import java.util.Comparator

internal class IntPairDescendingComparator<T> : Comparator<Pair<T, Number>> {
    override fun compare(
        first: Pair<T, Number>,
        second: Pair<T, Number>
    ): Int {
        val secondVal = second.second.toInt()
        val firstVal = first.second.toInt()
        return secondVal.compareTo(firstVal)
    }
}
