package app.deaths.ui.components

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.ads.compose.TopBar

/**
 * The shared top bar with a back button: TopBar.
 */
@Composable
fun ScreenTopBar(title: String, navController: NavController) = TopBar(title, navController)
