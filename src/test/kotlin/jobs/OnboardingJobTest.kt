package jobs

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.bravenor.whohasdiedrecently.R
import pl.bravenor.whohasdiedrecently.ui.mainactivity.MainActivity
import preferences.SharedPreferencesHandler

/** J3: onboarding Next -> Skip -> deaths screen, stored, not returned to. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobTest : JobTest() {
    @Test
    fun skipOpensDeathsForGood() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText(app.getString(R.string.next)).performClick()
            compose.waitUntil(60_000) { seen(app.getString(R.string.skip)) }
            compose.onNodeWithText(app.getString(R.string.skip)).performClick()
            compose.waitUntil(60_000) { seen("John Doe") }
            assertTrue(SharedPreferencesHandler(app).sharedPreferences.getBoolean("appFirstStartDone", false))
            var finishing = false
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed(); finishing = it.isFinishing }
            assertTrue(finishing)
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(60_000) { seen("John Doe") }
            assertTrue(!seen(app.getString(R.string.onboarding_welcome_title)))
        }
    }
}
