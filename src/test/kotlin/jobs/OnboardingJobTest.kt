/*
 * Starts MainActivity without the first-start flag, so onboarding shows, and walks it with Next
 * and then Skip or Finish. Both paths must store appFirstStartDone and show the deaths list. Skip
 * must request no permission, Back must then finish the activity instead of going back to
 * onboarding, and a new start must skip onboarding. Finish must request POST_NOTIFICATIONS.
 */
package jobs

import android.Manifest
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.bravenor.whohasdiedrecently.R
import pl.bravenor.whohasdiedrecently.ui.mainactivity.MainActivity
import preferences.SharedPreferencesHandler

/** Onboarding Next -> Skip or Finish -> deaths screen, stored, not returned to. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobTest : JobTest() {
    @Test
    fun skipOpensDeathsForGood() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText(app.getString(R.string.next)).performClick()
            // Skip appears only after Next, so the test waits for it before clicking.
            compose.waitUntil(60_000) { seen(app.getString(R.string.skip)) }
            compose.onNodeWithText(app.getString(R.string.skip)).performClick()
            compose.waitUntil(60_000) { seen("John Doe") }
            assertTrue(SharedPreferencesHandler(app).sharedPreferences.getBoolean("appFirstStartDone", false))
            // isFinishing must be read on the main thread inside onActivity; this variable carries
            // it out of the lambda.
            var finishing = false
            scenario.onActivity {
                // Skip does not ask for the notification permission.
                assertNull(shadowOf(it).lastRequestedPermission)
                // Back on the list finishes the activity, so onboarding is not left on the back
                // stack.
                it.onBackPressedDispatcher.onBackPressed(); finishing = it.isFinishing
            }
            assertTrue(finishing)
        }
        // A second start in the same test reads the stored flag.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(60_000) { seen("John Doe") }
            // The welcome title is absent, so onboarding did not show again.
            assertTrue(!seen(app.getString(R.string.onboarding_welcome_title)))
        }
    }

    @Test
    fun finishAsksForNotificationsAndOpensDeaths() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText(app.getString(R.string.next)).performClick()
            shown(app.getString(R.string.onboarding_finish))
            compose.onNodeWithText(app.getString(R.string.onboarding_finish)).performClick()
            shown("John Doe")
            assertTrue(preferences.getBoolean("appFirstStartDone", false))
            scenario.onActivity {
                // Fails if no permission was requested, because lastRequestedPermission would then
                // be null.
                assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(it).lastRequestedPermission.requestedPermissions)
            }
        }
    }
}
