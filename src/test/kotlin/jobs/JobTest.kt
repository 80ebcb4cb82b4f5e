package jobs

import android.app.Application
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import java.io.File
import org.junit.Rule
import pl.bravenor.whohasdiedrecently.ui.mainactivity.MainActivity
import preferences.SharedPreferencesHandler
import start.online
import wikipedia.standin.WikipediaStandIn

/**
 * What every job test shares: the real app (MainActivity, as installed) on the Wikipedia stand-in's
 * data folder, online, signed out, and waits for text on screen.
 */
abstract class JobTest {
    init {
        System.setProperty("wikipedia.baseUrl", WikipediaStandIn(File("../stubs/wikipedia-data")).start().baseUrl)
        online()
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        FirebaseAuth.getInstance().signOut()
    }

    @get:Rule val compose = createEmptyComposeRule()
    val app: Application = ApplicationProvider.getApplicationContext()
    val preferences = SharedPreferencesHandler(app).sharedPreferences

    fun seen(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    fun shown(text: String, timeout: Long = 60_000) = compose.waitUntil(timeout) { seen(text) }

    /** Starts the app past onboarding and waits for the month's list. */
    fun launch(grid: Boolean = false, block: (ActivityScenario<MainActivity>) -> Unit) {
        preferences.edit().putBoolean("appFirstStartDone", true).putBoolean("gridLayoutOn", grid).commit()
        ActivityScenario.launch(MainActivity::class.java).use { shown("John Doe"); block(it) }
    }

    fun tab(index: Int) =
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[index].performClick()

    /**
     * Robolectric drops the main looper's messages after each test, but Compose's
     * AndroidUiDispatcher.Main lives as long as the JVM. State written off the main thread (a
     * background job finishing late) after a test's last idle leaves that dispatcher waiting for a
     * dropped message, so snapshot changes are never applied in the later tests of the JVM
     * (AppNotIdle). Each test first runs what it holds.
     */
    @org.junit.Before
    fun resumeComposeDispatcher() {
        val dispatcher = androidx.compose.ui.platform.AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor]!!
        (dispatcher.javaClass.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher) as Runnable).run()
    }
}
