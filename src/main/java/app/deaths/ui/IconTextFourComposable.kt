/*
 * Shows the localized R.string.dialog_message text in the small label typography, the same text
 * and style as IconTextTwoComposable.
 */
package app.deaths.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import pl.bravenor.whohasdiedrecently.R

object IconTextFourComposable {
  @Composable
  operator fun invoke() {
    Text(text = stringResource(R.string.dialog_message), style = MaterialTheme.typography.labelSmall)
  }
}
