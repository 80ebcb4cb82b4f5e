/*
 * Loads the given URL into the WebView it is applied to.
 */
package app.ads.compose

import android.webkit.WebView

class UrlLoader(
    private val url: String
) : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        webView.loadUrl(url)
    }
}
