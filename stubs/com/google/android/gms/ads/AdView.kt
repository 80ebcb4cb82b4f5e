// Stand-in for Google Mobile Ads' AdView (play-services-ads): a banner view whose ads load at once with no content.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    private var adSize: AdSize? = null
    private var adUnitId: String? = null
    private var adListener: AdListener? = null

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun setAdUnitId(id: String) {
        // As in the SDK, the unit id can be set only once.
        check(adUnitId == null) { "The ad unit ID can only be set once on AdView." }
        adUnitId = id
    }

    fun setAdListener(listener: AdListener) {
        adListener = listener
    }

    /** A load ends as soon as it starts, so none is ever in flight. */
    fun isLoading() = false

    fun loadAd(request: AdRequest) {
        adListener?.onAdLoaded()
    }
}
