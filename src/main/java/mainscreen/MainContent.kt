/*
 * Wraps the navigation graph in a Material theme whose scheme follows the stored darkModeOn flag.
 * The flag is read once into Compose state, and a preference listener then keeps that state
 * current, so a change made anywhere else recomposes the theme. The listener is registered only
 * while this composable is in the composition.
 */
package mainscreen

import android.content.SharedPreferences
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.compose.rememberNavController
import app.navigation.AppNavHost

/**
 * The app's theme, dark or light as the stored "darkModeOn" says (changes apply at once), around
 * the navigation graph with the activity's ad and consent managers.
 */
@Composable
fun MainContent(viewModel: MainViewModel) {
    val preferences = viewModel.appPreferences.preferences
    // Defaults to true, matching SharedPreferencesHandler.isDarkModeOn, so a fresh install starts
    // dark.
    var darkModeOn by remember { mutableStateOf(preferences.getBoolean("darkModeOn", true)) }
    // Keyed on the preferences object: if it changes, the old listener is unregistered and a new
    // one is registered.
    DisposableEffect(preferences) {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { stored, key ->
            if (key == "darkModeOn") darkModeOn = stored.getBoolean(key, true)
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // The onDispose lambda keeps a strong reference to the listener, which SharedPreferences
        // holds only weakly.
        onDispose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }
    // The managers' .value is read here, so when MainActivity fills them in later the host
    // recomposes with them; until then both are null.
    MaterialTheme(colorScheme = if (darkModeOn) darkColorScheme() else lightColorScheme()) {
        AppNavHost(
            navController = rememberNavController(),
            adManager = viewModel.adManager.value,
            consentManager = viewModel.consentManager.value
        )
    }
}
