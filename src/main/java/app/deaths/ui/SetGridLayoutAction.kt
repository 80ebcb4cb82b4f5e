/*
 * Flips grid layout by storing the negation of the current value under gridLayoutOn.
 */
package app.deaths.ui

import app.state.SettingsScreenViewModel

class SetGridLayoutAction(val settings: SettingsScreenViewModel, val current: Boolean) : () -> Unit {
    override fun invoke() {
        val next = !current
        settings.sharedPreferencesHandler.sharedPreferences.edit().putBoolean("gridLayoutOn", next).apply()
        // apply updates the preferences in memory at once, so this read returns the new value.
        settings.isGridLayoutOn.value = settings.sharedPreferencesHandler.sharedPreferences.getBoolean(
            "gridLayoutOn", false
        )
    }
}
