/*
 * Drives MainActivity under Robolectric through Compose semantics to check what a user can do with
 * the deaths list: refresh, offline retry, the photo viewer, read-more and share intents,
 * favourites, lights, the review prompt and ads. Nodes without text are found by geometry.
 * firstCard bounds John Doe's card between his name and Richard Roe's, and iconButtons and photo
 * pick nodes inside or beside it by position, so these helpers rely on John Doe being listed above
 * Richard Roe. Firebase data a test needs is written with runBlocking before launch, so it is
 * already present when the app first reads it.
 */
package jobs

import android.content.Intent
import android.net.ConnectivityManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.android.billingclient.api.BillingClient
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.mbridge.msdk.system.MBridgeSDKImpl
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import mainscreen.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import pl.bravenor.whohasdiedrecently.R
import pl.bravenor.whohasdiedrecently.ui.mainactivity.MainActivity
import start.online

/** What a user does with the deaths screen's list, through MainActivity on the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class DeathsScreenActionsJobsTest : JobTest() {
    /**
     * The current month in English month names, whatever the device locale. It is the list's
     * header text, the Firestore collection of lights, and the suffix of a favourite's key.
     */
    private val month = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(Date())

    /**
     * Matches by semantics id instead of text, because nodes picked by position often have no
     * text. It runs the OnClick action directly, with no touch hit-testing.
     */
    private fun click(node: SemanticsNode) =
        compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performSemanticsAction(SemanticsActions.OnClick)

    /** What [matcher] finds in the first card, John Doe's (above Richard Roe's). */
    private fun firstCard(matcher: SemanticsMatcher): List<SemanticsNode> {
        // The first node with this text is taken as the top card's name; its top edge starts the
        // band.
        val top = compose.onAllNodesWithText("John Doe")[0].fetchSemanticsNode().boundsInRoot.top
        // Richard Roe's name starts the next card, so the band ends there.
        val end = compose.onAllNodesWithText("Richard Roe")[0].fetchSemanticsNode().boundsInRoot.top
        // Allows 5 px above the name, so items aligned with the card's top still count. Example:
        // name top 100 and Richard top 400 keep a node spanning 96..380, but drop one starting at
        // 90 or ending at 410.
        return compose.onAllNodes(matcher).fetchSemanticsNodes().filter { it.boundsInRoot.top >= top - 5 && it.boundsInRoot.bottom <= end }
    }

    /** The first card's icon buttons (no text): heart, candles, share. */
    private fun iconButtons() = firstCard(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        .filter { it.config.getOrNull(SemanticsProperties.Text) == null }
        .sortedWith(compareBy({ it.boundsInRoot.top.toInt() / 10 }, { it.boundsInRoot.left }))

    /**
     * Clickable nodes without a Role. This separates the photo and the lights row from the
     * Role.Button icons.
     */
    private val noRoleClick = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role)

    /** The tappable photo left of [name]. */
    private fun photo(name: String): SemanticsNode? {
        // Bounds of the first node showing the name; the photo must lie left of it and overlap it
        // vertically.
        val text = compose.onAllNodesWithText(name)[0].fetchSemanticsNode().boundsInRoot
        // Returns null until such a node exists, which is why callers wait for a non-null result.
        // Example: text spanning 200..260 vertically with left 120 matches a node with right 110
        // and top 190, bottom 270.
        return compose.onAllNodes(noRoleClick).fetchSemanticsNodes()
            .firstOrNull { it.boundsInRoot.right <= text.left && it.boundsInRoot.top <= text.bottom && it.boundsInRoot.bottom >= text.top }
    }

    /** Starts the app past onboarding with no connection: nothing loads, the loading dialog stays. */
    private fun launchOffline(block: () -> Unit) {
        // The non-null assertion fails the test at once if the service is missing.
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        // An empty NetworkCapabilities (no transports) makes the active network look unconnected,
        // so the first load fails.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance())
        // commit writes synchronously, so MainActivity reads the flag on launch and skips
        // onboarding.
        preferences.edit().putBoolean("appFirstStartDone", true).commit()
        // The block runs only once the no-connection error is on screen; use closes the scenario
        // afterwards.
        ActivityScenario.launch(MainActivity::class.java).use { shown(app.getString(R.string.no_connection_error)); block() }
    }

    /**
     * The served page is rewritten between loads, and each name is replaced by a new one, so each
     * shown name proves one more reload.
     */
    @Test
    fun pullToRefreshAndTheSourceDialogLoadTheMonthAgain() {
        // The month page changes while the app runs
        val page = File(servedCopy(), "Deaths_in_{{MONTH}}_{{YEAR}}.html")
        // The page changes only after the first list is shown, so only a reload can show the new
        // name.
        launch {
            page.writeText(page.readText().replace("Richard Roe", "Erika Example"))
            // The first scroll-to-index node is the list; swiping down on it starts
            // pull-to-refresh.
            compose.onAllNodes(hasScrollToIndexAction())[0].performTouchInput { swipeDown() }
            shown("Erika Example")
            page.writeText(page.readText().replace("Erika Example", "Otto Normal"))
            // Tapping the month header opens the source dialog, and its OK reloads the month.
            compose.onNodeWithText(month).performClick()
            compose.onNodeWithText(app.getString(R.string.ok)).performClick()
            shown("Otto Normal")
        }
    }

    /**
     * Cancelling the loading dialog leaves the empty-list message. Try again is tried first
     * offline and then online.
     */
    @Test
    fun offlineStartAsksForAConnectionAndTheLoadingCanBeCancelled() = launchOffline {
        compose.onNodeWithText(app.getString(R.string.cancel)).performClick()
        shown(app.getString(R.string.empty_list_message))
        // Still offline: the dialog stays
        compose.onNodeWithText(app.getString(R.string.try_again)).performClick()
        shown(app.getString(R.string.no_connection_error))
        online()
        compose.onNodeWithText(app.getString(R.string.try_again)).performClick()
        shown("John Doe")
        // After a successful load the error text is gone.
        assertFalse(seen(app.getString(R.string.no_connection_error)))
    }

    /**
     * The connection is restored before retrying, so only the retry inside the loading dialog is
     * under test.
     */
    @Test
    fun loadingDialogRetryLoads() = launchOffline {
        online()
        // Matches nodes with some ancestor that contains the loading text, so Try again is taken
        // from the loading dialog and not from any other place.
        val loading = hasAnyAncestor(hasAnyDescendant(hasText(app.getString(R.string.loading))))
        compose.onNode(hasText(app.getString(R.string.try_again)) and loading).performClick()
        shown("John Doe")
    }

    /**
     * Images load asynchronously, so the test waits up to 10 s for the tappable photo before
     * clicking it.
     */
    @Test
    fun photoOpensFullScreenWithItsDescription() = launch {
        compose.waitUntil(10_000) { photo("John Doe") != null }
        click(photo("John Doe")!!)
        val description = "Jane Photographer - John Doe in 2010"
        shown(description)
        // The viewer's close button lies above everything else
        click(compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).fetchSemanticsNodes().last())
        // The viewer counts as closed once the description is gone.
        compose.waitUntil { !seen(description) }
    }

    /**
     * The storage folder and document are keyed "yyyy MMMM", the reverse order of the month
     * header.
     */
    @Test
    fun anAdditionsPhotoComesFromStorage() {
        val yearMonth = SimpleDateFormat("yyyy MMMM", Locale.ENGLISH).format(Date())
        runBlocking {
            // The image bytes are uploaded before the document that names them by imageName.
            FirebaseStorage.getInstance().reference.child("Additions/$yearMonth/ada.png")
                .putBytes(File("../stubs/wikipedia-data/images/John_Doe.png").readBytes()).await()
            // The person is stored with verified set to true, at a path under this month's
            // yearMonth.
            FirebaseFirestore.getInstance().collection("Additions").document(yearMonth).collection("List").document("ada").set(mapOf(
                "name" to "Ada Added", "description" to "British inventor", "age" to 90, "dayOfDeath" to 2,
                "imageName" to "ada.png", "verified" to true)).await()
        }
        launch {
            // Scrolls the list so the third item is composed, as the added person may not be on
            // screen at start.
            compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToIndex(2)
            // Passes once a tappable photo sits left of the added name.
            compose.waitUntil(10_000) { photo("Ada Added") != null }
        }
    }

    @Test
    fun readMoreOpensWikipediaAndShareSendsThePerson() = launch {
        // The first Read more belongs to John Doe's card.
        compose.onAllNodesWithText(app.getString(R.string.read_more))[0].performClick()
        // peekNextStartedActivity waits without consuming the intent. nextStartedActivity then
        // takes it, so the second wait can only see the chooser.
        compose.waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://en.wikipedia.org/wiki/John_Doe", view.dataString)
        // Share is the third icon button, after heart and candles, in the order iconButtons sorts
        // them.
        click(iconButtons()[2])
        compose.waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the SEND intent in EXTRA_INTENT; the assertion fails the test if it is
        // absent.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text holds name and age, then bio and cause, the Wikipedia link, and the
        // source link on separate lines.
        assertEquals(
            "John Doe Age: 85.\nAmerican actor (Film), cancer.\nMore: https://en.wikipedia.org/wiki/John_Doe\n" +
                "Source: https://news.example.org/obituaries/john-doe",
            send.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    /**
     * The cast fails if the profile has no favorites map, which is why the test creates it empty.
     */
    private fun favorites(uid: String) = runBlocking {
        FirebaseFirestore.getInstance().collection("Users").document(uid).get().await().get("favorites") as Map<*, *>
    }

    @Test
    fun heartSavesAndRemovesASignedInUsersFavourite() {
        val uid = runBlocking {
            // Creating an account with a random address also signs the new user in, so the heart
            // works for a signed-in user.
            FirebaseAuth.getInstance().createUserWithEmailAndPassword("${UUID.randomUUID()}@example.org", "secret").await().user!!.uid
        }
        runBlocking {
            // The profile exists with empty favorites before launch, so the app has a profile to
            // load and update.
            FirebaseFirestore.getInstance().collection("Users").document(uid).set(mapOf("userVisibleName" to "Fan",
                "favorites" to emptyMap<String, Any>(), "postedLights" to emptyMap<String, Any>(), "visible" to true)).await()
        }
        launch {
            // The key is the name without its space, a dash, and the month, such as "JohnDoe-"
            // plus the header text.
            val key = "JohnDoe-$month"
            // Index 0 of iconButtons is the heart.
            click(iconButtons()[0])
            // Saved, and the heart is enabled again once the profile is reloaded
            compose.waitUntil(10_000) {
                key in favorites(uid) && iconButtons()[0].config.getOrNull(SemanticsProperties.Disabled) == null
            }
            // A second tap on the same heart removes the favourite.
            click(iconButtons()[0])
            compose.waitUntil(10_000) { key !in favorites(uid) }
        }
    }

    @Test
    fun anonymousHeartAsksToSignIn() = launch {
        // Every test starts signed out, so the heart asks for sign-in instead of saving.
        click(iconButtons()[0])
        shown(app.getString(R.string.sign_in_dialog_message))
    }

    @Test
    fun lightsRowShowsThePersonsLightsAndOpensTheCandlesScreen() {
        runBlocking {
            // The light is stored under this month, John Doe's document and "Lights and Flowers",
            // where the candles screen reads it.
            FirebaseFirestore.getInstance().collection(month).document("John Doe").collection("Lights and Flowers").add(mapOf(
                "start_timestamp" to Timestamp.now(), "type" to 1, "text" to "Rest in peace", "nick" to "Fan",
                "uID" to null, "anonymousUser" to true, "edited" to false)).await()
        }
        launch {
            // Below the photo, the lights row; one light icon is 40 dp high
            fun row() = firstCard(noRoleClick).maxBy { it.boundsInRoot.top }
            // Waits until the row is tall enough to hold one light icon, meaning the stored light
            // has loaded.
            compose.waitUntil(10_000) { row().boundsInRoot.height >= 40 }
            click(row())
            // The candles screen title is formatted with the person's name.
            shown(app.getString(R.string.candles_and_flowers_title, "John Doe"))
        }
    }

    @Test
    fun reviewIsAskedForOnceAtTheRemindLevel() {
        // Starts the counter at 8 before the two launches.
        preferences.edit().putInt("rateAppCounter", 8).commit()
        // The 9th start asks nothing; the 10th (the default remind level) asks and stores that it did
        launch { assertFalse(preferences.getBoolean("rateAppDoNotShow", false)) }
        launch { assertTrue(preferences.getBoolean("rateAppDoNotShow", false)) }
    }

    /**
     * onActivity runs synchronously on the main thread, so viewModel is set before it is returned.
     */
    private fun ActivityScenario<MainActivity>.mainViewModel(): MainViewModel {
        var viewModel: MainViewModel? = null
        // ViewModelProvider on the activity returns the activity's own MainViewModel, not a new
        // one.
        onActivity { viewModel = ViewModelProvider(it)[MainViewModel::class.java] }
        return viewModel!!
    }

    @Test
    fun nonPremiumUserGetsAppOpenAdsBannerAndConsent() = launch { scenario ->
        compose.waitUntil(10_000) { compose.onAllNodesWithText(app.getString(R.string.ad_label)).fetchSemanticsNodes().isNotEmpty() }
        // Reads the managers only after the ad label shows, so they have been created.
        val main = scenario.mainViewModel()
        val ads = main.adManager.value!!
        assertTrue(main.consentManager.value!!.consentState.value)
        assertEquals(MBridgeSDKImpl.PLUGIN_LOAD_STATUS.COMPLETED, main.consentManager.value!!.mbridgeSdk.status)
        // No app-open ad has been shown before the first month tap.
        assertEquals(0L, ads.lastAppOpenShownTime)
        compose.onNodeWithText(month).performClick()
        // Tapping the month shows an app-open ad, which records a non-zero time.
        val shownAt = ads.lastAppOpenShownTime
        assertTrue(shownAt > 0)
        compose.onNodeWithText(app.getString(R.string.cancel)).performClick()
        compose.onNodeWithText(month).performClick()
        // After Cancel, a second tap leaves the time unchanged, so no second app-open ad was
        // shown.
        assertEquals(shownAt, ads.lastAppOpenShownTime)
    }

    @Test
    fun premiumUserGetsNoAds() {
        // The purchase is recorded before the first start, so the store reports it at that start.
        BillingClient.recordPurchase(app, "ads_removal_purchased")
        // The store's answer is kept for the next start
        launch { }
        // The flag is checked between the two launches, once the first start has stored it.
        assertTrue(preferences.getBoolean("isPremiumUser", false))
        launch { scenario ->
            val main = scenario.mainViewModel()
            // A premium user gets neither an ad manager nor a consent manager.
            assertNull(main.adManager.value)
            assertNull(main.consentManager.value)
            // The banner would show once loading ends
            compose.waitUntil { !seen(app.getString(R.string.loading)) }
            // Checked only after loading ends, so the missing label does not just mean the banner
            // has not loaded yet.
            assertTrue(compose.onAllNodesWithText(app.getString(R.string.ad_label)).fetchSemanticsNodes().isEmpty())
        }
    }
}
