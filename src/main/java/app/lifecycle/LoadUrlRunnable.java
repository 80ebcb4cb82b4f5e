/*
 * Wraps one WebView.loadUrl call with its URL so that it can run later on whichever thread
 * executes it.
 */
package app.lifecycle;

import android.webkit.WebView;

public final class LoadUrlRunnable implements Runnable {
  public final WebView webView;
  public final String url;

  public LoadUrlRunnable(WebView webView, String url) {
    this.webView = webView;
    this.url = url;
  }

  @Override
  public final void run() {
    this.webView.loadUrl(this.url);
  }
}
