/*
 * Holds two column-scoped composable lambdas, each drawing one tab label from a string resource in
 * the labelLarge style, so a tab row can pass them straight in as tab content.
 */
package app.deaths.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import pl.bravenor.whohasdiedrecently.R

/** Labels of the statistics tab and the "on this day" tab. */
object TabContents {
    val third: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(R.string.tab_statistics), style = MaterialTheme.typography.labelLarge)
    }
    val fourth: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(R.string.tab_on_this_day), style = MaterialTheme.typography.labelLarge)
    }
}
