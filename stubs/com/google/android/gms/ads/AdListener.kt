// Stand-in for Google Mobile Ads' AdListener (play-services-ads): banner load events.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
