/*
 * Draws a caption on a rounded backdrop of the surface colour at 70 % opacity with 6 dp of
 * padding; an empty caption draws nothing.
 */
package app.ads.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Image description drawn over the image on a half-transparent surface, so it stays readable.
 */
@Composable
fun DescriptionText(text: String, modifier: Modifier) {
    // Without this check an empty caption would still leave a small blank padded patch over the
    // image.
    if (text.isNotEmpty()) {
        // The backdrop is applied before the padding, so it fills the padded area; the caller's
        // modifier comes first and decides where the caption sits.
        Text(
            text,
            modifier
                .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.7f), RoundedCornerShape(6.dp))
                .padding(6.dp),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}
