package app.charts

import androidx.compose.ui.graphics.Color

/**
 * Bars in drawing order, left to right.
 */
class BarChartData(val bars: List<Bar>) {
    /**
     * One bar: its height is value against the largest value, it is shaded from color at the top
     * to color2 at the bottom, and label is drawn under it.
     */
    class Bar(val value: Float, val color: Color, val color2: Color, val label: String)
}
