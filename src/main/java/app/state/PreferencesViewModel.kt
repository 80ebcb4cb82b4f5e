package app.state

import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.ViewModel
import preferences.SharedPreferencesHandler

class PreferencesViewModel(private val sharedPreferencesHandler: SharedPreferencesHandler): ViewModel() {
    /**
     * Starts at 0 every time; not loaded from sharedPreferencesHandler.
     */
    val selectedIndex = mutableIntStateOf(0)

    /** Onboarding is over: the next start opens the deaths screen (AppNavHost reads this key). */
    fun setAppFirstStartDone() {
        sharedPreferencesHandler.sharedPreferences.edit().putBoolean("appFirstStartDone", true).apply()
    }
}
