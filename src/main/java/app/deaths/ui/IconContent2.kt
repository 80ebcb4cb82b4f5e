/*
 * Draws the share drawable as an Icon with no content description, sized and placed by the
 * caller's modifier.
 */
package app.deaths.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.Icon
import pl.bravenor.whohasdiedrecently.R

@Composable
fun IconContent2(modifier: Modifier) {
    Icon(painterResource(R.drawable.ic_share), null, modifier = modifier)
}
