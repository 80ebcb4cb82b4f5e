/*
 * Runs under Robolectric on a plain ComponentActivity. It checks that AdManager preloads an
 * app-open ad and replaces it after showing it, that a show within 45 seconds of the last one is
 * ignored, and that ConsentManager starts with consent granted and the Mintegral SDK loaded.
 */
package app.ads

import android.app.Application
import androidx.activity.ComponentActivity
import com.mbridge.msdk.system.MBridgeSDKImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun appOpenAdShowsAtMostOnceIn45SecondsAndReloads() {
        val ads = AdManager(activity)
        val preloaded = ads.appOpenAd
        assertNotNull(preloaded)
        ads.showAppOpenAd()
        // Shown and dismissed, then a new one is loaded.
        val reloaded = ads.appOpenAd
        assertNotNull(reloaded)
        assertNotSame(preloaded, reloaded)
        ads.showAppOpenAd()
        // A second show right after the first keeps the same ad, because the wait since the last
        // show has not passed.
        assertSame(reloaded, ads.appOpenAd)
        // Moving the last show time back by 45,001 ms puts it just past 45 seconds, so the next
        // show runs and loads a new ad.
        ads.lastAppOpenShownTime -= 45_001
        ads.showAppOpenAd()
        assertNotSame(reloaded, ads.appOpenAd)
    }

    @Test
    fun consentAllowsAdsAndStartsMintegral() {
        val consent = ConsentManager(activity)
        assertTrue(consent.consentState.value)
        assertEquals(MBridgeSDKImpl.PLUGIN_LOAD_STATUS.COMPLETED, consent.mbridgeSdk.status)
    }
}
