/*
 * Draws the label of the deaths screen's second tab, which exists only for the current date,
 * followed by an optional count badge. It matches RecentTabContent except for the string resource
 * and the label's text style. The count is shown exactly as passed.
 */
package app.deaths.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import pl.bravenor.whohasdiedrecently.R

/**
 * DeathsTabs passes deathCount as profileDescription and newCount as count.
 */
@Composable
fun NewTabContent(
    profileDescription: String, count: String
) {
    // The Row puts the badge right after the label, with no space between them.
    Row {
        // Unlike RecentTabContent, this label uses the default text style.
        Text(
            stringResource(id = R.string.nick_description),
        )
        // The badge shows only a non-empty count.
        if (count != "") {
            // CircleShape on text that is wider than it is tall gives a pill with rounded ends,
            // and the 5 dp horizontal padding keeps the digits away from the curved edges.
            Text(
                text = count,
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.tertiaryContainer, CircleShape)
                    .padding(horizontal = 5.dp),
                color = MaterialTheme.colorScheme.onTertiaryContainer,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
