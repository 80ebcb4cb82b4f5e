/*
 * Derives an Int list key for a dead-person entry by adding the entry's position to its identity
 * hash code.
 */
package app.deaths.ui

import pl.bravenor.utilities.contentmanipulator.ContentManipulator

object DeadPersonKeyFunction : (Int, ContentManipulator.DeadPersons.SingleDeadPerson) -> Int {
    override fun invoke(
        index: Int,
        item: ContentManipulator.DeadPersons.SingleDeadPerson
    ): Int = System.identityHashCode(item) + index
}
