/*
 * Draws a top app bar with a headline title and a back-arrow icon. Tapping the icon navigates up
 * through the given NavController. The bar's colours come from the theme, merged with the Material
 * 3 defaults, and are passed into TopAppBar.
 */
package app.ads.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import pl.bravenor.whohasdiedrecently.R

/**
 * Theme colours override the defaults slot by slot; the remaining colour slots always come from
 * TopAppBarDefaults.topAppBarColors().
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
    title: String,
    navController: NavController
) {
    // The defaults are read on every composition, so they follow the current theme.
    val defaults = TopAppBarDefaults.topAppBarColors()
    val containerColor = MaterialTheme.colorScheme.surfaceContainerHigh
    // Only the container and navigation-icon slots take theme colours here. Scrolled, title and
    // action colours always come from the defaults.
    val navigationIconColor = MaterialTheme.colorScheme.secondary
    // When a theme colour is Color.Unspecified, the matching default from defaults is used instead.
    val colors = TopAppBarColors(
        if (containerColor == Color.Unspecified) defaults.containerColor else containerColor,
        defaults.scrolledContainerColor,
        if (navigationIconColor == Color.Unspecified) defaults.navigationIconContentColor else navigationIconColor,
        defaults.titleContentColor,
        defaults.actionIconContentColor
    )
    // The wrapContentHeight modifier lets the bar size itself to its content instead of a fixed
    // height.
    TopAppBar(
        title = {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.fillMaxHeight()
            ) {
                // The enclosing Box fills the bar's height with centred content, which centres the
                // title vertically next to the icon.
                Text(title, style = MaterialTheme.typography.headlineSmall)
            }
        },
        modifier = Modifier.wrapContentHeight(),
        navigationIcon = {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.fillMaxHeight()
            ) {
                // The click handler is on the 35 dp icon itself, so only taps inside that area
                // navigate up.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_back),
                    contentDescription = "",
                    modifier = Modifier.size(35.dp).clickable(
                        onClick = NavigateUpAction(navController)
                    )
                )
            }
        },
        colors = colors
    )
}
