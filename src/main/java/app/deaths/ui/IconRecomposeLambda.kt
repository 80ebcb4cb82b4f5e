/*
 * Draws an icon with no content description that switches between a fire drawable and a candle
 * drawable.
 */
package app.deaths.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import pl.bravenor.whohasdiedrecently.R

@Composable
fun IconRecomposeLambda(
    modifier: Modifier,
    isLit: State<Boolean>
) {
    // Reading isLit.value here recomposes the icon when the state changes: true shows the fire,
    // false shows the candle.
    val painter = if (isLit.value) {
        painterResource(R.drawable.outline_local_fire_department_24)
    } else {
        painterResource(R.drawable.outline_candle_24)
    }
    Icon(painter = painter, contentDescription = null, modifier = modifier)
}
