/*
 * Composable content that draws the "more" drawable as an icon with no content description, sized
 * and placed by the given modifier.
 */
package app.deaths.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import pl.bravenor.whohasdiedrecently.R

class IconContent(val icon: Modifier) {
    @Composable
    operator fun invoke() {
        Icon(painterResource(R.drawable.ic_more), null, modifier = icon)
    }
}
