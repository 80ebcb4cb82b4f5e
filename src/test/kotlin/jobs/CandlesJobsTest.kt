/*
 * Drives the candles and flowers screen, opened from a person's star in the deaths list. It checks
 * that lights are listed with their authors' profiles and that posts work after a rewarded ad or
 * directly for premium users. It also covers reporting and re-lighting, opening an author's
 * profile, and an anonymous user picking a nick. Lights are written straight into Firestore with
 * light() before launch, and posts made in the UI are checked by reading the same collection until
 * settled sees them. Controls without text are found by size in dp, by nearest avatar or as the
 * rightmost clickable in a row.
 */
package jobs

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.android.billingclient.api.BillingClient
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import pl.bravenor.whohasdiedrecently.R

/** The candles screen, reached from the deaths list, and what opens only from there. */
@RunWith(RobolectricTestRunner::class)
class CandlesJobsTest : JobTest() {

    /**
     * Writes one light of type 1 with the nick "typed" and returns its document id; the at
     * parameter lets a test backdate it.
     */
    private fun light(person: String, uid: String, text: String, anonymous: Boolean = false, at: Timestamp = Timestamp.now()) =
        lights(person).add(mapOf("start_timestamp" to at, "type" to 1, "text" to text, "nick" to "typed", "uID" to uid,
            "anonymousUser" to anonymous, "edited" to false)).result.id

    /**
     * Converts dp to px with the node's density and allows less than 1 px either way: at density
     * 2, 30 dp accepts more than 59 and less than 61 px in both width and height.
     */
    private fun SemanticsNode.isDp(dp: Int) = (dp * layoutInfo.density.density).let { abs(size.width - it) < 1f && abs(size.height - it) < 1f }

    /** A person's candles button: the 30 dp star under their name in the list (found unclipped, it may lie below the screen). */
    private fun openCandles(person: String) {
        // Scrolls the list first so the name's node exists and has a position.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(person))
        val top = compose.onAllNodesWithText(person)[0].fetchSemanticsNode().positionInRoot.y
        // Among the 30 dp clickables below the name's top, the one closest below it.
        click(clickables().filter { it.positionInRoot.y > top && it.isDp(30) }.minBy { it.positionInRoot.y })
        shown(app.getString(R.string.candles_and_flowers_title, person))
    }

    private fun avatarBeside(text: String): SemanticsNode {
        val y = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.center.y
        // The profile image whose vertical centre is nearest to the text's.
        return compose.onAllNodesWithContentDescription("Profile Image").fetchSemanticsNodes().minBy { abs(it.boundsInRoot.center.y - y) }
    }

    /**
     * An editable field matched by its label text.
     */
    private fun field(label: Int) = compose.onNode(hasSetTextAction() and hasText(app.getString(label)))

    private fun addDialog(comment: String) {
        compose.onNodeWithText(app.getString(R.string.add_candle_or_flower)).performClick()
        field(R.string.comment).performTextInput(comment)
    }

    private fun add() = compose.onNodeWithText(app.getString(R.string.add)).performClick()

    @Test
    fun lightsListedWithTheirAuthors() {
        val author = signUp()
        val photo = photo("author.png")
        profile(author, "Candle Author", "photoLink" to photo)
        light("John Doe", author, "Rest in peace, John")
        FirebaseAuth.getInstance().signOut()
        launch { scenario ->
            openCandles("Richard Roe")
            // A person with no lights shows the empty title, and back returns to the list.
            shown(app.getString(R.string.no_lights_title))
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            openCandles("John Doe")
            // The author's name and photo come from their profile through uID, not from the
            // light's stored nick "typed".
            shown("Candle Author"); shown("Rest in peace, John")
            loaded(photo)
        }
    }

    @Test
    fun addACandleAfterTheRewardedAd() {
        val uid = signUp()
        profile(uid, "Ad Watcher")
        launch {
            openCandles("Max Mustermann")
            addDialog("Watched an ad")
            shown("Ad Watcher")
            // The second light name is picked, and it is stored as type 2.
            compose.onNodeWithText(app.resources.getStringArray(R.array.light_names)[1]).performClick()
            add()
            compose.onNodeWithText(app.getString(R.string.ok)).performClick()
            settled { lights("Max Mustermann").get().result.documents.any { it.get("text") == "Watched an ad" } }
            val posted = lights("Max Mustermann").get().result.documents.single { it.get("text") == "Watched an ad" }
            // Firestore returns whole numbers as Long, hence 2L; the nick comes from the profile.
            assertEquals(listOf(2L, "Ad Watcher", uid), listOf(posted.get("type"), posted.get("nick"), posted.get("uID")))
            // The dialog closes after the post, so the same light cannot be posted twice
            settled { !seen(app.getString(R.string.title_post_reward, "Max Mustermann")) }
        }
    }

    @Test
    fun premiumUsersPostWithoutAnAd() {
        BillingClient.recordPurchase(app, "ads_removal_purchased")
        profile(signUp(), "Premium Poster")
        launch {
            // The premium flag arrives asynchronously, so the test waits for it before opening the
            // screen.
            settled { preferences.getBoolean("isPremiumUser", false) }
            openCandles("Max Mustermann")
            addDialog("Posted at once")
            add()
            settled { !seen(app.getString(R.string.title_post_reward, "Max Mustermann")) }
            shown("Posted at once")
            // No ad prompt appeared on the way.
            assertFalse(seen(app.getString(R.string.watch_ad_title)))
        }
    }

    @Test
    fun reportAndReLightALight() {
        // One hour before now, in whole seconds.
        val hourAgo = Timestamp(System.currentTimeMillis() / 1000 - 3600, 0)
        // An anonymous light, backdated so that re-lighting has a later time to reach.
        val id = light("Jane Roe", "anon", "Buy cheap pills", anonymous = true, at = hourAgo)
        launch {
            openCandles("Jane Roe")
            shown("Buy cheap pills")
            // The arrow at the row's end opens its menu
            val row = avatarBeside("Buy cheap pills").boundsInRoot
            // Of the clickables whose centre lies within the row's height, the rightmost one.
            click(clickables().filter { it.boundsInRoot.center.y in row.top..row.bottom }.maxBy { it.boundsInRoot.left })
            compose.onNodeWithText(app.getString(R.string.info_reception_target)).performClick()
            // The second reason, which must match report_reason[1] in the stored flag.
            compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))[1].performClick()
            // Limited to the dialog, so only the dialog's report button matches.
            compose.onNode(hasText(app.getString(R.string.report)) and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
            assertEquals(app.getString(R.string.info_death_reportance_title), ShadowToast.getTextOfLatestToast())
            // Flags are stored in ActiveFlags under the person's name.
            val flags = FirebaseFirestore.getInstance().collection("ActiveFlags").whereEqualTo("dead_name", "Jane Roe")
            settled { flags.get().result.documents.isNotEmpty() }
            val flag = flags.get().result.documents.single()
            assertEquals(listOf("Buy cheap pills", "typed", app.resources.getStringArray(R.array.report_reason)[1]),
                listOf(flag.get("comment"), flag.get("nick"), flag.get("reason")))

            // Re-light: the lit light's "load animation" refreshes its start time
            compose.onNodeWithText(app.getString(R.string.load_animation)).performClick()
            // Passes once the stored start time is later than the backdated one.
            settled { (lights("Jane Roe").document(id).get().result.get("start_timestamp") as Timestamp) > hourAgo }
        }
    }

    @Test
    fun authorsAvatarOpensTheirProfile() {
        val author = signUp()
        val photo = photo("poster.png")
        // lastActiveTime and postedLights fill the profile dialog checked below.
        profile(author, "Profile Author", "photoLink" to photo, "lastActiveTime" to Timestamp.now(),
            "postedLights" to mapOf("k1" to mapOf("deadName" to "John Doe", "lightContent" to "From the author", "lightStartTime" to "1")))
        light("John Doe", author, "From the author")
        light("John Doe", "anon", "From a guest", anonymous = true)
        FirebaseAuth.getInstance().signOut()
        launch {
            openCandles("John Doe")
            shown("From a guest")
            // An anonymous author has no profile to open
            click(avatarBeside("From a guest"))
            // Lets any dialog appear before the test asserts that none did.
            compose.waitForIdle()
            assertFalse(seen(app.getString(R.string.user_profile_title)))
            click(avatarBeside("From the author"))
            shown(app.getString(R.string.user_profile_title))
            // The posted light shows as the person's name and the text, joined by a middle dot.
            shown("Profile Author"); shown(app.getString(R.string.on_epix, "")); shown("John Doe \u00b7 From the author")
            loaded(photo)
        }
    }

    @Test
    fun anonymousUsersClaimAFreeNick() {
        BillingClient.recordPurchase(app, "ads_removal_purchased")
        profile(signUp(), "Taken Guest")
        FirebaseAuth.getInstance().signOut()
        launch {
            // Premium skips the ad, so the nick questions come straight after add.
            settled { preferences.getBoolean("isPremiumUser", false) }
            openCandles("Max Mustermann")
            addDialog("A guest's words")
            val questions = app.resources.getStringArray(R.array.candle_questions)
            // An anonymous user is first shown questions[0] when adding.
            add(); shown(questions[0])
            field(R.string.nickname).performTextInput("Taken Guest")
            // A nick that another profile holds gives questions[2].
            add(); shown(questions[2])
            field(R.string.nickname).performTextReplacement("Free Guest")
            add()
            settled { !seen(app.getString(R.string.title_post_reward, "Max Mustermann")) }
            shown("A guest's words")
            // The claimed nick is stored in preferences.
            assertEquals("Free Guest", preferences.getString("userVisibleUsername", null))
        }
    }
}
