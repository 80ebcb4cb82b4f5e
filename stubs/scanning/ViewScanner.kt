// Stand-in for the IAB Open Measurement SDK's internal TreeWalker: a tick on the main thread while the app is in the foreground.
package scanning

import android.os.Handler
import android.os.Looper

class ViewScanner {
    companion object {
        private const val TICK_MILLIS = 200L

        @JvmField
        val instance = ViewScanner()

        @JvmField
        var handler: Handler? = null

        /** Each tick would walk the ad views; there are none to measure, so it only schedules the next. */
        @JvmField
        val tickRunnable: Runnable = object : Runnable {
            override fun run() {
                handler?.postDelayed(this, TICK_MILLIS)
            }
        }

        @JvmStatic
        fun start() {
            if (handler == null) {
                handler = Handler(Looper.getMainLooper()).apply { postDelayed(tickRunnable, TICK_MILLIS) }
            }
        }
    }
}
