/*
 * Drives the Compose UI from the deaths screen through sign-in and the profile screen, and checks
 * both the screen and the Firebase Auth and Firestore records. Before launch, each test sets up
 * accounts and profile documents. Inside launch it finds untitled controls by their position
 * relative to visible text. The user@localhost account is reset before and after the tests that
 * sign it in, so a leftover password cannot change the next test's outcome.
 */
package jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.bravenor.whohasdiedrecently.R

/** Sign-in and profile, from the deaths screen. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : JobTest() {
    /**
     * A getter, so every use reads FirebaseAuth.getInstance() afresh.
     */
    private val auth get() = FirebaseAuth.getInstance()

    /**
     * Reads the Users document through the task's result; exists() stays false until the profile
     * is written.
     */
    private fun userDoc(uid: String) = FirebaseFirestore.getInstance().collection("Users").document(uid).get().result

    /** The AuthUI stand-in signs in user@localhost with password "": drop that account, or give it [password]. */
    private fun localAccount(password: String? = null) {
        // Tries the two passwords this file uses and deletes whichever account signs in; takeIf
        // skips the failed sign-ins.
        for (old in listOf("", "taken")) auth.signInWithEmailAndPassword("user@localhost", old).takeIf { it.isSuccessful }?.result?.user?.delete()
        password?.let { auth.createUserWithEmailAndPassword("user@localhost", it) }
        // Signs out so the test starts with no user signed in.
        auth.signOut()
    }

    /** An anonymous user's heart beside a name asks to sign in; OK goes to sign-in. */
    private fun signInFromTheHeart() {
        val name = compose.onAllNodesWithText("John Doe")[0].fetchSemanticsNode().boundsInRoot
        // The heart is the first clickable whose left edge is at or right of the name's right
        // edge, allowing 1 px for rounding, and whose height spans the name's vertical centre.
        click(clickables().first { it.boundsInRoot.left >= name.right - 1 && name.center.y in it.boundsInRoot.top..it.boundsInRoot.bottom })
        shown(app.getString(R.string.sign_in_dialog_message))
        compose.onNodeWithText(app.getString(R.string.ok)).performClick()
    }

    /** The top bar's rightmost button, above the tabs. */
    private fun openProfile() {
        val tabsTop = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[0].fetchSemanticsNode().boundsInRoot.top
        // Of the clickables lying wholly above the first tab, the one furthest right.
        click(clickables().filter { it.boundsInRoot.bottom <= tabsTop }.maxBy { it.boundsInRoot.left })
        shown(app.getString(R.string.your_profile))
    }

    /** Clicks a text's node, also below the screen's edge (the profile's rows lie below the tabs). */
    private fun press(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    /**
     * Waits until the dialog's title text is no longer seen.
     */
    private fun dialogGone(title: Int) = settled { !seen(app.getString(title)) }

    @Test
    fun signInCreatesAProfileAndOpensTheDeaths() {
        // No account exists, so sign-in creates a fresh user and profile.
        localAccount()
        launch {
            signInFromTheHeart()
            settled { auth.currentUser?.let { userDoc(it.uid).exists() } == true }
            val name = userDoc(auth.currentUser!!.uid).get("userVisibleName") as String
            // The generated nick is two capitalised words followed by a number from 1000 to 9999;
            // the name doubles as the failure message.
            assertTrue(name, name.matches(Regex("[A-Z][a-z]+[A-Z][a-z]+[1-9][0-9]{3}")))
            // The nick is kept in preferences as well as in Firestore.
            assertEquals(name, preferences.getString("userVisibleUsername", null))
            dialogGone(R.string.sign_in_dialog_message)
            shown("John Doe")
        }
    }

    @Test
    fun failedSignInShowsAToast() {
        // The account exists with the password "taken", so the sign-in that uses "" fails.
        localAccount("taken")
        launch {
            signInFromTheHeart()
            settled { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_occurred) }
            assertNull(auth.currentUser)
            shown("John Doe")
        }
        // Drops the "taken" account after the test so later sign-ins succeed.
        localAccount()
    }

    @Test
    fun profileShowsHeaderListsAndEditsAPostedLight() {
        val uid = signUp()
        // The light's document id goes into the profile's postedLights as docReference, which is
        // how the edit below reaches that document.
        val id = lights("John Doe").add(mapOf("start_timestamp" to Timestamp.now(), "type" to 1, "text" to "My first candle",
            "nick" to "Profile Owner", "uID" to uid, "anonymousUser" to false, "edited" to false)).result.id
        val photo = photo("owner.png")
        // A profile with one posted light and one favourite, both in the current lights month.
        profile(uid, "Profile Owner", "photoLink" to photo,
            "postedLights" to mapOf("abc123" to mapOf("lightContent" to "My first candle", "lightType" to "1", "lightStartTime" to "1",
                "monthAndYear" to lightsMonth(), "deadName" to "John Doe", "docReference" to id)),
            "favorites" to mapOf("JaneRoe-${lightsMonth()}" to mapOf("deadName" to "Jane Roe", "monthAndYear" to lightsMonth(),
                "titleForPhoto" to "Jane_Roe", "favoriteTime" to "1")))
        launch {
            openProfile()
            shown("Profile Owner")
            loaded(photo)
            press("My first candle")
            shown(app.getString(R.string.edit_entry))
            // A blank comment is refused with empty_light_error, and the dialog stays open for the
            // next entry.
            compose.onNode(hasSetTextAction()).performTextReplacement(" ")
            compose.onNodeWithText(app.getString(R.string.save)).performClick()
            shown(app.getString(R.string.empty_light_error))
            compose.onNode(hasSetTextAction()).performTextReplacement("My edited candle")
            compose.onNodeWithText(app.getString(R.string.save)).performClick()
            dialogGone(R.string.edit_entry)
            shown("My edited candle")
            // The edit is saved to the light's own document, not only to the profile.
            assertEquals("My edited candle", lights("John Doe").document(id).get().result.get("text"))

            // The second profile tab lists favourites by their key.
            compose.onNodeWithText(app.resources.getStringArray(R.array.profile_tabs)[1]).performClick()
            shown("JaneRoe-${lightsMonth()}")
        }
    }

    @Test
    fun profilePhotoUpload() {
        val uid = signUp()
        profile(uid, "Photo Owner")
        launch { scenario ->
            openProfile()
            compose.onNodeWithContentDescription("Profile Image").performClick()
            compose.waitForIdle()
            // The picker is a GET_CONTENT intent; answering it with RESULT_OK and a file URI
            // completes the pick.
            scenario.onActivity {
                val picker = shadowOf(it).nextStartedActivityForResult
                assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
                shadowOf(it).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(photo("picked.png"))))
            }
            settled { userDoc(uid).get("photoLink") != null }
            val link = userDoc(uid).get("photoLink") as String
            // The stored link is a local file URI, and its file is not empty.
            assertTrue(File(Uri.parse(link).path!!).length() > 0)
            loaded(link)
        }
    }

    @Test
    fun nickChangeRefusesATakenNick() {
        profile(signUp(), "Taken Nick")
        val uid = signUp()
        profile(uid, "Old Nick")
        launch {
            openProfile()
            compose.onNodeWithText("Old Nick").performClick()
            shown(app.getString(R.string.edit_name))
            // A blank nick gives invalid_nickname and another profile's nick gives
            // nickname_occupied; neither changes the stored name.
            for ((nick, error) in listOf(" " to R.string.invalid_nickname, "Taken Nick" to R.string.nickname_occupied)) {
                compose.onNode(hasSetTextAction()).performTextReplacement(nick)
                compose.onNodeWithText(app.getString(R.string.save)).performClick()
                shown(app.getString(error))
            }
            assertEquals("Old Nick", userDoc(uid).get("userVisibleName"))
            compose.onNode(hasSetTextAction()).performTextReplacement("Fresh Nick")
            compose.onNodeWithText(app.getString(R.string.save)).performClick()
            dialogGone(R.string.edit_name)
            shown("Fresh Nick")
            assertEquals("Fresh Nick", userDoc(uid).get("userVisibleName"))
        }
    }

    @Test
    fun aProfileWithoutANickGetsOne() {
        val uid = signUp()
        // An empty nick, so the nick row shows as an empty clickable text.
        profile(uid, "")
        launch {
            openProfile()
            // The first node with empty text and a click action is that row.
            compose.onAllNodes(hasText("") and hasClickAction())[0].performClick()
            shown(app.getString(R.string.edit_name))
            compose.onNode(hasSetTextAction()).performTextReplacement("First Nick")
            compose.onNodeWithText(app.getString(R.string.save)).performClick()
            dialogGone(R.string.edit_name)
            assertEquals("First Nick", userDoc(uid).get("userVisibleName"))
        }
    }

    @Test
    fun signOut() {
        val uid = signUp()
        profile(uid, "Leaving Soon")
        launch {
            openProfile()
            press(app.getString(R.string.sign_out))
            compose.onNodeWithText(app.getString(R.string.ok)).performClick()
            // The sign-in screen follows (the stand-in signs in its local user), then the deaths screen
            settled { auth.currentUser?.uid != uid }
            shown("John Doe")
            assertFalse(seen("Leaving Soon"))
        }
    }

    @Test
    fun deleteAccountHidesTheProfile() {
        // Signed up with an email so the later sign-in attempt can show the account is gone.
        val uid = signUp("leaver@example.org")
        profile(uid, "Deleting Soon")
        launch {
            openProfile()
            press(app.getString(R.string.delete_account))
            compose.onNodeWithText(app.getString(R.string.ok)).performClick()
            // The profile document is kept but marked invisible.
            settled { userDoc(uid).get("visible") == false }
            shown("John Doe")
            // Signing in with the old credentials fails afterwards.
            assertFalse(auth.signInWithEmailAndPassword("leaver@example.org", "secret").isSuccessful)
        }
    }
}
