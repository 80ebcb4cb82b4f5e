package app.ads.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.g_2
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import O.I_2
import O.a2_2
import O.b2_2
import O.d2_2
import O.w_2
import Z1.O_2
import k0.u_2

/**
 * Theme colours override the defaults slot by slot; the remaining colour slots always come from
 * b2_2.i().
 */
@Composable
fun TopBar(
    title: String,
    navController: O_2
) {
    val defaults = b2_2.i()
    val containerColor = I_2.a_5.current.F
    val navigationIconColor = I_2.a_5.current.f
    // When a theme colour equals u_2.i, the matching default from defaults is used instead.
    val colors = a2_2(
        if (containerColor == u_2.i) defaults.a else containerColor,
        defaults.b,
        if (navigationIconColor == u_2.i) defaults.c else navigationIconColor,
        defaults.d,
        defaults.e
    )
    w_2.b(
        title = {
            Box(
                contentAlignment = e0.b_2.a_2.e,
                modifier = g_2.b(1f)
            ) {
                Text(title, style = d2_2.a_5.current.f)
            }
        },
        modifier = g_2.m(Modifier, false, 3),
        navigationIcon = {
            Box(
                contentAlignment = e0.b_2.a_2.e,
                modifier = g_2.b(1f)
            ) {
                // The icon has an empty contentDescription, and a tap on it runs NavigateUpAction.
                Icon(
                    painter = painterResource(2131231029),
                    contentDescription = "",
                    modifier = g_2.g(Modifier, 35f).clickable(
                        onClick = NavigateUpAction(navController)
                    )
                )
            }
        },
        colors = colors
    )
}
