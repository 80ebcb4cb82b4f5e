/*
 * Draws the heart icon with no content description. It uses the active drawable when the state is
 * true and the plain heart otherwise; because the state is read during composition, the icon
 * redraws when the state changes.
 */
package app.deaths.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.Icon
import pl.bravenor.whohasdiedrecently.R

class FavoriteIconContent(private val modifier: Modifier, private val flagState: State<Boolean>) {
    @Composable
    operator fun invoke() {
        val painter = if (flagState.value) {
            painterResource(R.drawable.heart_active)
        } else {
            painterResource(R.drawable.heart)
        }
        Icon(painter, null, modifier)
    }
}
