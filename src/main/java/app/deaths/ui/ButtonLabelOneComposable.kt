/*
 * Shows the localized R.string.send_feedback text in a Text with the default style, called as
 * ButtonLabelOneComposable().
 */
package app.deaths.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import pl.bravenor.whohasdiedrecently.R

object ButtonLabelOneComposable {
  @Composable
  operator fun invoke() {
    Text(text = stringResource(R.string.send_feedback))
  }
}
