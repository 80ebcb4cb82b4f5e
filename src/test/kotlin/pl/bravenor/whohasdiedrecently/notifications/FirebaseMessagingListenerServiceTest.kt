/*
 * Starts the messaging service under Robolectric with a MESSAGING_EVENT intent whose "from" is the
 * deaths topic, and passes if the service logs that sender under its own class-name tag.
 */
package pl.bravenor.whohasdiedrecently.notifications

import android.app.Application
import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirebaseMessagingListenerServiceTest {
    @Test
    fun pushMessageReachesTheHandler() {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/deaths")
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1.
        Robolectric.buildService(FirebaseMessagingListenerService::class.java, intent).create().startCommand(0, 1)
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessagingListenerService").any { it.msg == "From: /topics/deaths" })
    }
}
