/*
 * Exercises four internal helpers in isolation: a semaphore segment's cancellation count, the
 * foreground tracker passing its date to registered sessions, a thread factory, and the SDK
 * version checks. The foreground test works on shared singleton instances. It therefore sets their
 * fields first and unregisters its session in finally.
 */
package internals

import adsession.AdSession
import android.app.Application
import app.coroutines.NamedThreadFactory
import app.lifecycle.ForegroundTracker
import app.lifecycle.ListenerRegistry
import app.semaphore.SemaphoreConstants
import app.semaphore.SemaphoreSegmentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import publisher.SessionPublisher
import sdkversion.isAndroidSOrLater
import sdkversion.isAndroidTiramisuOrLater
import sdkversion.isCodenameAtLeast
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InternalsTest {
    @Test
    fun semaphoreSegmentIsRemovedWhenEverySlotIsCancelled() {
        // A segment with id 7 and no previous segment.
        val segment = SemaphoreSegmentFactory.SEGMENT_FACTORY(7L, null)
        segment.onCancellation(3, EmptyCoroutineContext)
        // One cancelled slot is marked, but the segment stays while any slot is still live.
        assertSame(SemaphoreConstants.CANCELLED, segment.slots.get(3))
        assertFalse(segment.isRemoved)
        (0 until SemaphoreConstants.SEGMENT_SIZE).filter { it != 3 }.forEach { segment.onCancellation(it, EmptyCoroutineContext) }
        // Once the other SEGMENT_SIZE - 1 slots are cancelled as well, every slot is cancelled and
        // the segment is removed.
        assertTrue(segment.isRemoved)
    }

    @Test
    fun foregroundDateReachesSessionsAsCopies() {
        val publisher = SessionPublisher(null)
        val session = AdSession(publisher, null)
        ListenerRegistry.instance.backgroundViews.add(session)
        try {
            val tracker = ForegroundTracker.instance
            // Starts from the background with no date, so the next call is a real transition.
            tracker.foregrounded = false
            tracker.visible = true
            tracker.lastForegroundDate = null
            tracker.onStateChanged(true)
            val since = tracker.lastForegroundDate
            assertEquals(since, publisher.foregroundDate)
            // Equal but a separate object, so changing the publisher's date leaves the tracker's
            // alone.
            assertNotSame(since, publisher.foregroundDate)
            // Already in the foreground: the date stays.
            tracker.onStateChanged(true)
            assertSame(since, tracker.lastForegroundDate)
        } finally {
            ListenerRegistry.instance.backgroundViews.remove(session)
        }
    }

    @Test
    fun threadsAreDaemonsNamedReCaptcha() {
        val thread = NamedThreadFactory(AtomicInteger()).newThread {}
        // Every thread gets this fixed name, with no counter suffix.
        assertEquals("reCaptcha", thread.name)
        assertTrue(thread.isDaemon)
    }

    @Test
    fun versionChecks() {
        // True at the SDK level Robolectric runs this test with.
        assertTrue(isAndroidSOrLater)
        assertTrue(isAndroidTiramisuOrLater)
        // A release build ("REL") does not count as at least any codename.
        assertFalse(isCodenameAtLeast("S", "REL"))
        val locale = Locale.getDefault()
        // The check must still pass under Turkish, whose case rules map "i" to a dotted capital.
        Locale.setDefault(Locale("tr", "TR"))
        try {
            assertTrue(isCodenameAtLeast("Tiramisu", "TIRAMISU"))
        } finally {
            Locale.setDefault(locale)
        }
    }
}
