package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * Holds the app's one SharedPreferences file. It is reached as `sharedPreferences` and, by other
 * callers, as `preferences` (the same object).
 */
class SharedPreferencesHandler(context: Context) {

    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    val preferences: SharedPreferences get() = sharedPreferences

    /** Dark mode is on unless the user turned it off. */
    val isDarkModeOn: Boolean get() = sharedPreferences.getBoolean("darkModeOn", true)

    /** The list layout is used unless the user turned the grid on. */
    val isGridLayoutOn: Boolean get() = sharedPreferences.getBoolean("gridLayoutOn", false)

    fun getBool(key: String, prop: Boolean): Boolean = sharedPreferences.getBoolean(key, prop)
}
