/*
 * Shows the localized R.string.results text in the theme's titleMedium style, for use as the
 * results heading.
 */
package app.deaths.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import pl.bravenor.whohasdiedrecently.R

object ResultsTitleComposable {
  @Composable
  operator fun invoke() {
    Text(text = stringResource(R.string.results), style = MaterialTheme.typography.titleMedium)
  }
}
