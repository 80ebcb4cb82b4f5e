/*
 * Shows the R.drawable.search_search icon across 60% of the available width, tinted with the
 * theme's secondary color.
 */
package app.deaths.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import pl.bravenor.whohasdiedrecently.R

object ResultsImageComposable {
  @Composable
  operator fun invoke() {
    // Because contentDescription is null, accessibility services treat the icon as decorative and
    // skip it.
    Icon(painter = painterResource(R.drawable.search_search), contentDescription =
        null, modifier = Modifier.fillMaxWidth(fraction = 0.6F), tint =
        MaterialTheme.colorScheme.secondary)
  }
}
