package app.ads.compose

import androidx.compose.runtime.Composable

/**
 * The same divider as app.deaths.ui.components.SectionDivider.
 */
@Composable
fun SectionDivider() = app.deaths.ui.components.SectionDivider()
