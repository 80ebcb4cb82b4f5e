// Stand-in for the IAB Open Measurement SDK's internal session state publisher: the session's web view and last-activity date.
package publisher

import android.webkit.WebView
import java.lang.ref.WeakReference
import java.util.Date

class SessionPublisher(webView: WebView?) {
    @JvmField
    val webViewRef = WeakReference(webView)

    /** The date the app last came to the foreground, as last pushed to this session. */
    var foregroundDate: Date? = null

    fun getWebView(): WebView? = webViewRef.get()
}
