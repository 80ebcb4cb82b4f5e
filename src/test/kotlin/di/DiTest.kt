/*
 * Builds a BaseActivity subclass with Robolectric and asks its ViewModelProvider for every
 * screen's ViewModel, so a ViewModel that cannot be built fails as an exception from the provider.
 * The second test runs MainViewModel's billing load twice, before and after a recorded purchase,
 * and reads the stored premium flag after each.
 */
package di

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.navigation.StartupViewModel
import app.state.CandlesAndFlowersViewModel
import app.state.DeathsScreenViewModel
import app.state.FiltersScreenViewModel
import app.state.OtherUserProfileScreenViewModel
import app.state.PreferencesViewModel
import app.state.ProfileScreenViewModel
import app.state.SearchScreenViewModel
import app.state.SettingsScreenViewModel
import app.state.SignInScreenViewModel
import com.android.billingclient.api.BillingClient
import mainscreen.BaseActivity
import mainscreen.MainViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's own component (WhoHasDiedRecentlyApp) builds every ViewModel through the activity's
 * default factory, and MainViewModel stores the billing answer as isPremiumUser.
 */
@RunWith(RobolectricTestRunner::class)
class DiTest {
    /**
     * A concrete subclass with nothing added, so Robolectric has an activity to build.
     */
    class HostActivity : BaseActivity()

    /**
     * setup() runs the activity through create, start and resume before any ViewModel is
     * requested.
     */
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    private val provider = ViewModelProvider(activity)

    @Test
    fun everyViewModelIsBuiltWithItsDependencies() {
        /**
         * The results are dropped; each lookup is itself the check.
         */
        listOf(CandlesAndFlowersViewModel::class, DeathsScreenViewModel::class, FiltersScreenViewModel::class,
            MainViewModel::class, PreferencesViewModel::class, SettingsScreenViewModel::class,
            OtherUserProfileScreenViewModel::class, ProfileScreenViewModel::class, SearchScreenViewModel::class)
            .forEach { provider[it.java] }
        // The ViewModels that get their dependencies as fields have them set, and the singletons are shared.
        val startup = provider[StartupViewModel::class.java]
        val signIn = provider[SignInScreenViewModel::class.java]
        /**
         * Checks identity, not equality: both must hold the one shared instance.
         */
        assertSame(startup.preferences, signIn.preferences)
        assertSame(signIn.firebaseRepository, provider[CandlesAndFlowersViewModel::class.java].firebaseRepository)
    }

    @Test
    fun premiumStatusComesFromTheBillingAnswer() {
        val main = provider[MainViewModel::class.java]
        val preferences = main.appPreferences.preferences
        main.loadDataKt()
        shadowOf(Looper.getMainLooper()).idle()
        // With a default of true, a missing key fails too, so the billing answer must have
        // actually written false.
        assertFalse(preferences.getBoolean("isPremiumUser", true))

        BillingClient.recordPurchase(activity, "ads_removal_purchased")
        main.loadDataKt()
        shadowOf(Looper.getMainLooper()).idle()
        // With a default of false here, only a written true passes.
        assertTrue(preferences.getBoolean("isPremiumUser", false))
    }
}
