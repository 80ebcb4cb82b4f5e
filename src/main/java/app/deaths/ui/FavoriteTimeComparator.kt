package app.deaths.ui

import java.util.Comparator

// Sorts entries by "favoriteTime", newest first.
class FavoriteTimeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Swapped arguments give descending order; null times sort last; comparison is
        // lexicographic.
        return compareValues((b as Map<*, *>).get("favoriteTime") as String?, (a as Map<*, *>).get("favoriteTime") as String?)
    }
}
