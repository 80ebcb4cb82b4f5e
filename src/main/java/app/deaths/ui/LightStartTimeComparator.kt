/*
 * Casts each compared value to a map and orders by its lightStartTime string, swapping the
 * arguments so that larger strings come first and null times come last.
 */
package app.deaths.ui

import java.util.Comparator

// Sorts entries by "lightStartTime", newest first.
class LightStartTimeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((b as Map<*, *>).get("lightStartTime") as String?, (a as Map<*, *>).get("lightStartTime") as String?)
    }
}
