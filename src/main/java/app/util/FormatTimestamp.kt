package app.util

import android.content.Context
import android.text.format.DateFormat
import java.util.Date

/**
 * date as the device's short date and time, e.g. "3/14/25 9:05 PM".
 */
fun formatTimestamp(context: Context, date: Date): String =
    DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date)
