/*
 * Opens options, the premium purchase and the info page from the top bar and checks what each
 * stores and shows. Theme and layout are read from semantics: color reads a text's style from its
 * layout result, and grid reads the list's column count. Banner ads are counted by walking the
 * activity's View tree for AdView instances. Most tests run inside launch;
 * darkModeAndGridAreStoredAndApplied then starts the activity again directly, so launch does not
 * overwrite the stored grid flag.
 */
package jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.AdView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.bravenor.whohasdiedrecently.R
import pl.bravenor.whohasdiedrecently.ui.mainactivity.MainActivity

/** Options, the premium purchase and the info page, from the deaths screen's top bar. */
@RunWith(RobolectricTestRunner::class)
class OptionsJobsTest : JobTest() {
    private val darkMode get() = app.getString(R.string.dark_mode)

    /**
     * Index 2 from the right on the top bar is options; the dark mode row shows once they are
     * open.
     */
    private fun options() { topBar(2); shown(darkMode) }

    /**
     * Scrolls to the row first, as the options list may not show it; substring matches rows whose
     * text is longer.
     */
    private fun click(text: String) = compose.onNodeWithText(text, substring = true).performScrollTo().performClick()

    /** The colour the theme gives a text. */
    private fun color(text: String): Color {
        // GetTextLayoutResult fills this list with the node's layout; useUnmergedTree targets the
        // text node itself.
        val layout = mutableListOf<TextLayoutResult>()
        compose.onNodeWithText(text, useUnmergedTree = true).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layout) }
        return layout[0].layoutInput.style.color
    }

    /** The deaths list is a grid (a list has one column). */
    private fun grid() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.CollectionInfo))
        .fetchSemanticsNodes().single().config[SemanticsProperties.CollectionInfo].columnCount != 1

    /**
     * Counts AdView instances in this view and, recursively, in all its descendants.
     */
    private fun View.banners(): Int = (if (this is AdView) 1 else 0) + ((this as? ViewGroup)?.children?.sumOf { it.banners() } ?: 0)

    private fun banners(scenario: ActivityScenario<MainActivity>): Int {
        var n = 0
        // onActivity runs synchronously, so n holds the count when it is returned.
        scenario.onActivity { n = it.window.decorView.banners() }
        return n
    }

    @Test
    fun darkModeAndGridAreStoredAndApplied() {
        // Holds the colour read after the switch, to compare with the colour after a new start.
        var light = Color.Unspecified
        launch { scenario ->
            assertFalse(grid())
            options()
            val dark = color(darkMode)
            click(darkMode)
            click(app.getString(R.string.grid_layout_mode))
            // The theme applies through recomposition, so the test waits for the text colour to
            // change.
            compose.waitUntil(5_000) { color(darkMode) != dark }
            light = color(darkMode)
            // The default true makes this pass only if false was written explicitly.
            assertFalse(preferences.getBoolean("darkModeOn", true))
            assertTrue(preferences.getBoolean("gridLayoutOn", false))
            back(scenario)
            shown("John Doe")
            assertTrue(grid())
        }
        // Started directly and not through launch, which would overwrite gridLayoutOn with false.
        ActivityScenario.launch(MainActivity::class.java).use {
            shown("John Doe")
            assertTrue(grid())
            options()
            // The new start must give the same text colour as before the restart.
            assertEquals(light, color(darkMode))
        }
    }

    @Test
    fun rateAppOpensTheStorePage() = launch {
        options()
        click(app.getString(R.string.rate_this_app))
        // The store intent is read at once after the click.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=${app.packageName}", intent.dataString)
    }

    @Test
    fun privacyAndTermsLinksOpen() = launch {
        options()
        for (link in listOf("https://app.example/PRIVACY_POLICY_ID", "https://app.example/terms_of_use.html")) {
            // Under Robolectric texts measure (almost) no width, so the link is clicked by its action.
            compose.onNode(hasClickAction() and hasParent(hasText(link, substring = true))).performSemanticsAction(SemanticsActions.OnClick)
            assertEquals(link, shadowOf(app).nextStartedActivity.dataString)
        }
    }

    @Test
    fun aboutOpensTheInfoPage() = launch {
        options()
        click(app.getString(R.string.about))
        shown(app.getString(R.string.splash_screen_tap_to_continue_text))
    }

    @Test
    fun infoPageShowsVersionAndYearAndGoesBack() = launch {
        topBar(1)
        // The version is expected as "1.0" in the template.
        shown(app.getString(R.string.splash_screen_version_template, "1.0"))
        shown(app.getString(R.string.splash_screen_copyright_template, Calendar.getInstance()[Calendar.YEAR]))
        compose.onNodeWithText(app.getString(R.string.splash_screen_tap_to_continue_text)).performClick()
        // Tapping continue closes the info page, so its body text goes away before the list shows
        // again.
        compose.waitUntil(5_000) { !seen(app.getString(R.string.splash_body_text)) }
        shown("John Doe")
    }

    @Test
    fun accountRowSignsIn() = launch {
        options()
        click(app.getString(R.string.your_profile))
        shown("John Doe")
        // After sign-in the user is not anonymous.
        assertFalse(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
    }

    @Test
    fun accountRowSignsOut() {
        val auth = FirebaseAuth.getInstance()
        // Creating the account signs this user in before launch, so options show the profile's
        // name.
        auth.createUserWithEmailAndPassword("other@localhost", "secret")
        val other = auth.currentUser!!.uid
        // The name stored here is the text the account row shows.
        FirebaseFirestore.getInstance().collection("Users").document(other).set(mapOf("userVisibleName" to "OtherNick"))
        launch {
            options()
            shown("OtherNick")
            click("OtherNick")
            // OK confirms signing out.
            compose.onNodeWithText(app.getString(R.string.ok)).performClick()
            // Signed out, then the sign-in screen signs in the device's account.
            settled { auth.currentUser?.uid.let { it != null && it != other } }
        }
    }

    @Test
    fun purchaseIsUnpaidUntilBoughtThenAcknowledgedAndAdsStop() = launch { scenario ->
        assertEquals(1, banners(scenario))
        options()
        val removeAds = app.getString(R.string.app_web_page)
        click(removeAds)
        // The first tap starts the purchase; with nothing bought, all its dialogs close and the
        // flag stays false.
        compose.waitUntil(60_000) { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
        assertFalse(preferences.getBoolean("isPremiumUser", false))
        // Once the purchase is recorded, a second tap finds it and stores isPremiumUser.
        BillingClient.recordPurchase(app, "ads_removal_purchased")
        click(removeAds)
        settled { preferences.getBoolean("isPremiumUser", false) }
        back(scenario)
        shown("John Doe")
        // After going back to the list, no banner is left in the window.
        settled { banners(scenario) == 0 }
    }
}
