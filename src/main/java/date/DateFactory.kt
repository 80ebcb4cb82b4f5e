package date

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The selected date (its year and month choose the Wikipedia month page) and the English
 * formatters used for Wikipedia page titles. One instance is shared by the whole app.
 */
class DateFactory {

    /** The selected date; the UI moves it with calendar.set(year, month, 15). */
    val calendar: Calendar = Calendar.getInstance()

    /** English month name ("May"), formatted in UTC. */
    val formatter = SimpleDateFormat("MMMM", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }

    val monthFormat: SimpleDateFormat get() = formatter

    /** Day of month without a leading zero ("6"), formatted in UTC, as in the title "May_6". */
    val dayFormatter = SimpleDateFormat("d", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }

    private val localMonth = SimpleDateFormat("MMMM", Locale.ENGLISH)

    fun getYear(): Int = calendar.get(Calendar.YEAR)

    /** English name of the selected month. */
    fun getMonth(): String = localMonth.format(calendar.time)

    fun monthName(): String = getMonth()

    fun todayYear(): String = getYear().toString()

    /** "YYYY Month" of today. */
    fun getCurrent(): String {
        val today = Calendar.getInstance()
        return "${today.get(Calendar.YEAR)} ${localMonth.format(today.time)}"
    }

    /** "Month YYYY" of today: the month the stored list (the dump) is kept for. */
    fun storedMonthYear(): String {
        val today = Calendar.getInstance()
        return "${localMonth.format(today.time)} ${today.get(Calendar.YEAR)}"
    }

    /** First part of the lights key of the selected month: the month name. */
    fun rangeStart(): String = getMonth()

    /** Second part of the lights key of the selected month: the year. */
    fun rangeEnd(): String = getYear().toString()

    fun getCalendarInstance(): Calendar = Calendar.getInstance()
}

/** The year of this calendar as a number, e.g. 2024. */
fun Calendar.formatIntoNumericDate(): Int = get(Calendar.YEAR)
