/*
 * Checks app start through ActivityScenario and JobTest's helpers: the first launch of
 * MainActivity shows the onboarding welcome title, and every launch adds one to the rateAppCounter
 * preference, so two launches leave it at 2. The second test uses launch alone, with no steps of
 * its own.
 */
package start

import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import jobs.JobTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.bravenor.whohasdiedrecently.R
import pl.bravenor.whohasdiedrecently.ui.mainactivity.MainActivity

/**
 * The app starts from MainActivity as installed (WhoHasDiedRecentlyApp, DI, navigation) on the
 * Wikipedia stand-in's data folder.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : JobTest() {
    @Test
    fun firstLaunchShowsOnboardingAndEveryLaunchIsCounted() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText(app.getString(R.string.onboarding_welcome_title)).assertExists()
        }
        // Closed at once; it still counts as a launch.
        ActivityScenario.launch(MainActivity::class.java).close()
        // A missing key reads as 0 and fails the check.
        assertEquals(2, preferences.getInt("rateAppCounter", 0))
    }

    @Test
    fun laterLaunchShowsTheMonthsDeaths() = launch { }
}
