package app.compose.material

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Colours of the toggle mark: filled with checkedColor when checked, outlined with uncheckedColor
 * otherwise.
 */
class ToggleColors(
    val checkedColor: Color,
    val uncheckedColor: Color
)

object ToggleDefaults {
    /**
     * The toggle mark in the compiled form its restart lambda ToggleContentLambda calls: the
     * composer and flags are passed explicitly, and bit 5 / bit 6 of the defaults mask mean that
     * size and borderWidth (dp) take their defaults, 20 and 2. A disabled mark is drawn at 38 %
     * alpha.
     */
    fun Toggle(
        checked: Boolean,
        enabled: Boolean,
        interactionSource: MutableInteractionSource,
        colors: ToggleColors,
        shape: Shape,
        size: Float,
        borderWidth: Float,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        val markSize = if (defaults and 32 != 0) 20f else size
        val markBorder = if (defaults and 64 != 0) 2f else borderWidth
        val color = (if (checked) colors.checkedColor else colors.uncheckedColor)
            .copy(alpha = if (enabled) 1f else 0.38f)
        val mark: @Composable () -> Unit = {
            Box(
                Modifier
                    .size(markSize.dp)
                    .indication(interactionSource, LocalIndication.current)
                    .border(markBorder.dp, color, shape)
                    .background(if (checked) color else Color.Transparent, shape)
            )
        }
        // At run time a composable lambda is a (Composer, Int) function.
        @Suppress("UNCHECKED_CAST")
        (mark as Function2<Composer, Int, Unit>)(composer, changed)
    }
}
