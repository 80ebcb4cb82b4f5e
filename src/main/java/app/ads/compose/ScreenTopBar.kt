package app.ads.compose

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/**
 * The same top bar as TopBar.
 */
@Composable
fun ScreenTopBar(title: String, navController: NavController) = TopBar(title, navController)
