// Stand-in for Google Mobile Ads' MobileAds (play-services-ads): nothing to start, no sound to mute.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}

    @JvmStatic
    fun setAppMuted(muted: Boolean) {}
}
