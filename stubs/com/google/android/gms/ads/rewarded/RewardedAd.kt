// Stand-in for Google Mobile Ads' RewardedAd (play-services-ads): loads at once with no content; showing it grants its reward.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardedAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        listener.onUserEarnedReward(object : RewardItem {})
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, loadCallback: RewardedAdLoadCallback) {
            // Succeeds at once inside load; the real SDK loads over the network and can fail.
            loadCallback.onAdLoaded(RewardedAd())
        }
    }
}
