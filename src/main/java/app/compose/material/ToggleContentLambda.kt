/*
 * Captures toggle state and styling so ToggleDefaults.Toggle can run as a two-argument composable
 * content function. invoke either skips the group or draws the toggle.
 */
package app.compose.material

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import kotlin.jvm.internal.Lambda

public class ToggleContentLambda(
    @JvmField val checked: Boolean,
    @JvmField val enabled: Boolean,
    @JvmField val interactionSource: MutableInteractionSource,
    @JvmField val colors: ToggleColors,
    @JvmField val shape: Shape
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    public override operator fun invoke(p0: Composer, p1: Int): Unit {
        // Skip when nothing changed and the composer allows skipping
        if ((p1 and 3) == 2 && p0.skipping) {
            // skipToGroupEnd moves the composer past this group's recorded content, so the earlier
            // output is kept.
            p0.skipToGroupEnd()
        } else {
            // The two 0.0f values and the trailing integers are fixed. Only the five captured
            // fields change between calls.
            ToggleDefaults.Toggle(
                checked,
                enabled,
                interactionSource,
                colors,
                shape,
                0.0f,
                0.0f,
                p0,
                12582912,
                96
            )
        }

        return Unit
    }
}
