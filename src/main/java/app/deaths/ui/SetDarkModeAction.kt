/*
 * Flips dark mode by storing the negation of the current value under darkModeOn.
 */
package app.deaths.ui

import app.state.SettingsScreenViewModel

class SetDarkModeAction(val settings: SettingsScreenViewModel, val current: Boolean) : () -> Unit {
    override fun invoke() {
        val next = !current
        settings.sharedPreferencesHandler.sharedPreferences.edit().putBoolean("darkModeOn", next).apply()
        // apply updates the preferences in memory at once, so this read returns the new value.
        settings.isDarkModeOn.value = settings.sharedPreferencesHandler.sharedPreferences.getBoolean(
            "darkModeOn", true
        )
    }
}
