/*
 * Shows the localized R.string.rate_app_title text in the theme's titleMedium style, for use as a
 * heading beside the rate-app label.
 */
package app.deaths.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import pl.bravenor.whohasdiedrecently.R

object IconTextThreeComposable {
  @Composable
  operator fun invoke() {
    Text(text = stringResource(R.string.rate_app_title),
        style = MaterialTheme.typography.titleMedium)
  }
}
