package app.deaths.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * Icon without a content description, so accessibility services skip it.
 */
class FlagIconContent(val icon: Modifier) {
    @Composable
    operator fun invoke() {
        Icon(painterResource(2131231050), null, modifier = icon)
    }
}
