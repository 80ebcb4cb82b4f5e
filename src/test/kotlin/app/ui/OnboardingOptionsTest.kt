package app.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.compose.material3.Text
import app.deaths.ui.OnboardingScreen
import app.deaths.ui.OptionsMainContent
import app.state.DeathsScreenViewModel
import app.state.PreferencesViewModel
import app.state.ProfileScreenViewModel
import app.state.SettingsScreenViewModel
import mainscreen.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import android.app.Application
import android.content.pm.ActivityInfo
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Options rows, through the screen's own code (onboarding: jobs/OnboardingJobTest). */
@RunWith(RobolectricTestRunner::class)
class OnboardingOptionsTest {
    class HostActivity : BaseActivity()

    val rule = createAndroidComposeRule<HostActivity>()

    // The test activity is not in the manifest: it is registered before the rule starts it.
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
                name = HostActivity::class.java.name
                packageName = app.packageName
            })
        }
    }).around(rule)

    @Test
    fun darkModeIsStoredAndPurchaseEndsUnpaid() {
        val provider = ViewModelProvider(rule.activity)
        val settings = provider[SettingsScreenViewModel::class.java]
        val profile = provider[ProfileScreenViewModel::class.java]
        rule.setContent {
            val nc = rememberNavController()
            NavHost(nc, startDestination = "options") {
                composable("options") { OptionsMainContent(nc, settings, profile) }
                composable("splash") { Text("info page") }
            }
        }
        rule.onNodeWithText("Dark mode").performClick()
        rule.waitForIdle()
        assertFalse(settings.sharedPreferencesHandler.isDarkModeOn)
        assertEquals(false, settings.isDarkModeOn.value)
        rule.onNodeWithText("Remove ads").performClick()
        rule.mainClock.advanceTimeBy(5000)
        assertFalse(settings.sharedPreferencesHandler.getBool("isPremiumUser", false))
        rule.onNodeWithText("About").performScrollTo().performClick()
        rule.mainClock.advanceTimeBy(1000)
        rule.onNodeWithText("info page").assertExists()
    }
}
