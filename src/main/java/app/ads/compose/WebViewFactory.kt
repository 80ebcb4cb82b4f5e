/*
 * Creates a WebView for Compose. JavaScript follows the flag, the given client handles page
 * events, and pages start zoomed out to the page width with pinch zoom enabled.
 */
package app.ads.compose

import android.content.Context
import android.webkit.WebView

class WebViewFactory(
    private val javaScriptEnabled: Boolean,
    private val webViewClient: PageLoadingWebClient
) : (Context) -> WebView {
    override operator fun invoke(context: Context): WebView =
        WebView(context).apply {
            settings.javaScriptEnabled = javaScriptEnabled

            this.webViewClient = this@WebViewFactory.webViewClient

            // Together with useWideViewPort, this lays a page out at its viewport width and scales
            // it down to fit the screen.
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.builtInZoomControls = true
            settings.setSupportZoom(true)
        }
}
