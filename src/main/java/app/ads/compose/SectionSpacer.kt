package app.ads.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Empty space between two groups of rows.
 */
@Composable
fun SectionSpacer() {
    Spacer(Modifier.height(24.dp))
}
