package app.charts

import android.graphics.Paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.TextUnit

/**
 * Draws the bar labels under the x axis, turned by rotation degrees (negative: anticlockwise)
 * around the point under the bar's centre, so that the text ends there.
 */
class LabelDrawer(
    val axis: Axis,
    val textSize: TextUnit,
    val color: Color,
    val rotation: Float
) {
    enum class Axis { XAxis }

    fun draw(scope: DrawScope, label: String, centerX: Float, bottom: Float) = with(scope) {
        val paint = Paint().apply {
            isAntiAlias = true
            textSize = this@LabelDrawer.textSize.toPx()
            color = this@LabelDrawer.color.toArgb()
            textAlign = Paint.Align.RIGHT
        }
        val y = bottom + paint.textSize
        drawIntoCanvas { canvas ->
            val native = canvas.nativeCanvas
            native.save()
            native.rotate(rotation, centerX, y)
            native.drawText(label, centerX, y, paint)
            native.restore()
        }
    }
}
