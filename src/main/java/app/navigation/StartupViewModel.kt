/*
 * Holds the preferences handler that AppNavHost reads; it must be assigned before that first read.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import preferences.SharedPreferencesHandler

class StartupViewModel: ViewModel() {
    lateinit var preferences: SharedPreferencesHandler
}
