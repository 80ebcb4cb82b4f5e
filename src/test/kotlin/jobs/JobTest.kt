package jobs

import android.app.Application
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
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

/** Clicks a button of the deaths screen's top bar, counted from the right (0 = profile, 1 = info, 2 = options...). */
fun JobTest.topBar(fromRight: Int) {
    val tabsTop = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[0].fetchSemanticsNode().boundsInRoot.top
    val bar = compose.onAllNodes(androidx.compose.ui.test.hasClickAction()).fetchSemanticsNodes().filter { it.boundsInRoot.bottom <= tabsTop }
    val button = bar.sortedByDescending { it.boundsInRoot.left }[fromRight]
    compose.runOnUiThread { button.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!() }
}

/** The system Back. */
fun back(scenario: ActivityScenario<MainActivity>) = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

/** Serves a copy of the stand-in's data folder, whose pages a test may change or add; gives the copy. */
fun servedCopy(): File = java.nio.file.Files.createTempDirectory("wikipedia").toFile().also {
    File("../stubs/wikipedia-data").copyRecursively(it)
    System.setProperty("wikipedia.baseUrl", WikipediaStandIn(it).start().baseUrl)
}

/** Gives "[month] [year]" a page of its own in [data]: the template's, with [names] replaced. */
fun monthPage(data: File, month: String, year: Int, vararg names: Pair<String, String>) {
    val page = File(data, "Deaths_in_{{MONTH}}_{{YEAR}}.html").readText().replace("{{MONTH}}", month).replace("{{YEAR}}", "$year")
    File(data, "Deaths_in_${month}_$year.html").writeText(names.fold(page) { text, (old, new) -> text.replace(old, new) })
}

/** Signs up a new email user through the FirebaseAuth stand-in; gives its uid. */
fun signUp(email: String = "${java.util.UUID.randomUUID()}@example.org"): String =
    FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret").result.user.uid

/** Writes the profile Users/{uid} through the Firestore stand-in. */
fun profile(uid: String, name: String, vararg fields: Pair<String, Any>) {
    com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("Users").document(uid)
        .set(mapOf("userVisibleName" to name, "visible" to true) + fields)
}

/** This month's key of the lights ("May 2025"). */
fun lightsMonth(): String = java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.ENGLISH).format(java.util.Date())

/** This month's lights of [person], where the candles screen reads them. */
fun lights(person: String) =
    com.google.firebase.firestore.FirebaseFirestore.getInstance().collection(lightsMonth()).document(person).collection("Lights and Flowers")

/** A photo file (a copy of the stand-in's John_Doe.png); gives its file:// URL. */
fun JobTest.photo(name: String): String = android.net.Uri.fromFile(File(app.cacheDir, name)
    .apply { writeBytes(File("../stubs/wikipedia-data/images/John_Doe.png").readBytes()) }).toString()

/** Waits until the photo file at [url] has been loaded for display. */
fun JobTest.loaded(url: String) = settled {
    coil.Coil.imageLoader(app).memoryCache!!.keys.any { android.net.Uri.parse(url).path!! in it.key }
}

/** Clicks a node found by position (icons without a description). */
fun JobTest.click(node: androidx.compose.ui.semantics.SemanticsNode) = compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id })
    .performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)

fun JobTest.clickables() = compose.onAllNodes(androidx.compose.ui.test.hasClickAction()).fetchSemanticsNodes()

/** Waits for a result the main thread delivers: waitUntil alone only advances frames, so let the main looper run too. */
fun JobTest.settled(condition: () -> Boolean) = compose.waitUntil(60_000) { compose.waitForIdle(); condition() }
