package start

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.bravenor.whohasdiedrecently.R
import pl.bravenor.whohasdiedrecently.ui.mainactivity.MainActivity
import preferences.SharedPreferencesHandler
import wikipedia.standin.WikipediaStandIn

/**
 * J1: the app starts from MainActivity as installed (WhoHasDiedRecentlyApp, DI, navigation) on the
 * Wikipedia stand-in's data folder.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    init {
        System.setProperty("wikipedia.baseUrl", WikipediaStandIn(File("../stubs/wikipedia-data")).start().baseUrl)
        online()
        // The stand-ins' accounts live as long as the test JVM: start signed out, as a new user.
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        FirebaseAuth.getInstance().signOut()
    }

    @get:Rule val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val preferences = SharedPreferencesHandler(app).sharedPreferences

    @Test
    fun firstLaunchShowsOnboardingAndEveryLaunchIsCounted() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText(app.getString(R.string.onboarding_welcome_title)).assertExists()
        }
        ActivityScenario.launch(MainActivity::class.java).close()
        assertEquals(2, preferences.getInt("rateAppCounter", 0))
    }

    @Test
    fun laterLaunchShowsTheMonthsDeaths() {
        preferences.edit().putBoolean("appFirstStartDone", true).commit()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(60_000) {
                compose.onAllNodesWithText("John Doe", substring = true).fetchSemanticsNodes().isNotEmpty()
            }
        }
    }
}
