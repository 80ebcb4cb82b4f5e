package helpers

import java.util.concurrent.TimeUnit
import pl.bravenor.whohasdiedrecently.R

/**
 * Picks the icon of a light (candle, flower, wreath, lantern: types 1 to 4) from its type and its
 * start time. A light stays lit for [litDays] days after it was lit or re-lit; after that it shows
 * its put-out icon.
 */
class ConstelarHelper(private val litDays: Int) {

    // Icon while lit, icon once put out; flowers and wreaths use the heart icons.
    private val icons = mapOf(
        1 to (R.drawable.outline_local_fire_department_24 to R.drawable.outline_candle_24),
        2 to (R.drawable.heart_active to R.drawable.heart),
        3 to (R.drawable.heart_active to R.drawable.heart),
        4 to (R.drawable.outline_local_fire_department_24 to R.drawable.outline_candle_24)
    )

    /** The icon resource and whether the light still burns; an unknown type shows as a candle. */
    fun iconPairFor(lightType: Int, startSeconds: Long): Pair<Int, Boolean> {
        val nowSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        val isLit = nowSeconds - startSeconds < TimeUnit.DAYS.toSeconds(litDays.toLong())
        val (lit, out) = icons[lightType] ?: icons.getValue(1)
        return (if (isLit) lit else out) to isLit
    }

    fun iconFor(lightType: Int, startSeconds: Long): Pair<Int, Boolean> = iconPairFor(lightType, startSeconds)
}
