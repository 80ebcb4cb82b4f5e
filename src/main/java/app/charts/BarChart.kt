package app.charts

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Bar chart: one bar per entry of data, each in an equal slice of the width, as tall as its value
 * against the largest value. Labels go under the bars (keep room for them below the modifier's
 * bounds). yAxisDrawer, when given, draws a y axis for the largest value; null draws none.
 */
@Composable
fun BarChart(
    data: BarChartData,
    modifier: Modifier = Modifier,
    yAxisDrawer: (DrawScope.(maxValue: Float) -> Unit)? = null,
    labelDrawer: LabelDrawer
) {
    Canvas(modifier) {
        val bars = data.bars
        val maxValue = bars.maxOfOrNull { it.value } ?: 0f
        yAxisDrawer?.invoke(this, maxValue)
        if (bars.isEmpty()) return@Canvas
        val slot = size.width / bars.size
        val barWidth = slot * 0.7f
        bars.forEachIndexed { index, bar ->
            val centerX = slot * index + slot / 2
            val height = if (maxValue > 0f) size.height * bar.value / maxValue else 0f
            drawRect(
                brush = Brush.verticalGradient(listOf(bar.color, bar.color2), size.height - height, size.height),
                topLeft = Offset(centerX - barWidth / 2, size.height - height),
                size = Size(barWidth, height)
            )
            labelDrawer.draw(this, bar.label, centerX, size.height)
        }
    }
}
