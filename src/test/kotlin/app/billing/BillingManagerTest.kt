/*
 * Checks that BillingManager reports a user as not premium until a purchase of
 * ads_removal_purchased is recorded for the app, and as premium after that.
 */
package app.billing

import android.app.Application
import android.os.Looper
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingManagerTest {
    @Test
    fun premiumOnlyAfterARecordedPurchase() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val billing = BillingManager(app)
        billing.checkPurchases()
        // Runs the work queued on the main looper, so purchaseResult is set before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, billing.purchaseResult.value)

        BillingClient.recordPurchase(app, "ads_removal_purchased")
        billing.checkPurchases()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, billing.purchaseResult.value)
    }
}
