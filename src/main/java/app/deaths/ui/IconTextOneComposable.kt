/*
 * Shows the localized R.string.send_feedback_title text in the theme's titleMedium style, for use
 * as a heading beside the send-feedback label.
 */
package app.deaths.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import pl.bravenor.whohasdiedrecently.R

object IconTextOneComposable {
  @Composable
  operator fun invoke() {
    Text(text = stringResource(R.string.send_feedback_title),
        style = MaterialTheme.typography.titleMedium)
  }
}
