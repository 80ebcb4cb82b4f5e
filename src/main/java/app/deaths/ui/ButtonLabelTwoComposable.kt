/*
 * Shows the localized R.string.back text in a Text with the default style, as
 * ButtonLabelFourComposable does.
 */
package app.deaths.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import pl.bravenor.whohasdiedrecently.R

object ButtonLabelTwoComposable {
  @Composable
  operator fun invoke() {
    Text(text = stringResource(R.string.back))
  }
}
