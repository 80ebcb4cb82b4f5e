/*
 * Renders a section heading for one group of dead persons, showing the group's day and then its
 * month.
 */
package app.deaths.ui

import androidx.compose.runtime.Composable
import pl.bravenor.utilities.contentmanipulator.ContentManipulator

class DeadPersonDateItem(private val persons: ContentManipulator.DeadPersons) {
    @Composable
    operator fun invoke() {
        SectionTitle(title = "${persons.day} ${persons.month}")
    }
}
