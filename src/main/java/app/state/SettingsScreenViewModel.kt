/*
 * Holds the settings screen's dark-mode and grid-layout toggles and closes the billing connection
 * when the ViewModel is cleared.
 */
package app.state

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.billing.BillingManager
import preferences.SharedPreferencesHandler

class SettingsScreenViewModel(val billingManager: BillingManager, val sharedPreferencesHandler: SharedPreferencesHandler): ViewModel() {
    /**
     * Read once at construction, so later preference changes do not update these states.
     */
    val isDarkModeOn = mutableStateOf(sharedPreferencesHandler.isDarkModeOn)
    val isGridLayoutOn = mutableStateOf(sharedPreferencesHandler.isGridLayoutOn)
    
    
    override fun onCleared() {
        billingManager.endConnection()
    }
}
