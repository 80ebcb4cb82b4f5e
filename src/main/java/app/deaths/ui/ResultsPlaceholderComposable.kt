/*
 * Shows the R.drawable.switch_animation icon across 60% of the available width, with no content
 * description.
 */
package app.deaths.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import pl.bravenor.whohasdiedrecently.R

object ResultsPlaceholderComposable {
  @Composable
  operator fun invoke() {
    // No tint is passed, so Icon uses its default content color.
    Icon(painter = painterResource(R.drawable.switch_animation), contentDescription
        = null, modifier = Modifier.fillMaxWidth(fraction = 0.6F))
  }
}
