package app.deaths.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import pl.bravenor.whohasdiedrecently.R

/**
 * Shows the tab's label, then the count as a pill-shaped badge in the tertiary
 * container colours.
 */
@Composable
fun RecentTabContent(
    count: String,
) {
    Row {
        Text(
            stringResource(id = R.string.candles_description),
            style = MaterialTheme.typography.labelLarge,
        )
        // An empty count omits the badge entirely rather than drawing an empty pill.
        if (count != "") {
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
