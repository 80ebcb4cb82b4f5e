/*
 * Keeps a column scope and preferences view model so Description can later be drawn inside that
 * column.
 */
package app.deaths.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.state.PreferencesViewModel

private class FilterSectionContent(
    private val columnScope: ColumnScope,
    private val state: PreferencesViewModel
) {

    @Composable
    operator fun invoke() {
        with(columnScope) { Description(state) }
    }
}
