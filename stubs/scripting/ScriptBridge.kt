// Stand-in for the IAB Open Measurement SDK's internal bridge that calls the measurement script in a web view.
package scripting

import android.webkit.WebView

object ScriptBridge {
    @JvmStatic
    fun callMethod(webView: WebView?, method: String, argument: String) {
        webView?.loadUrl("javascript: if(window.omidBridge!==undefined){omidBridge.$method(\"$argument\")}")
    }
}
