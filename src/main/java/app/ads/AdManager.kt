/*
 * Loads and shows app-open and rewarded full-screen ads through the Google Mobile Ads SDK. Each ad
 * type is kept in a nullable field together with an "is loading" flag. The load callbacks fill the
 * field or clear it, and both clear the flag. The init block initializes and mutes the SDK, then
 * preloads only the app-open ad. showAppOpenAd shows at most one app-open ad per 45 seconds and
 * reloads after the ad is dismissed.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * The context is used for every load, and showAppOpenAd casts it to Activity, so it must be an
 * Activity whenever an app-open ad is shown.
 */
class AdManager (val context: Context) {
    /**
     * Holds a ready app-open ad. It is null before the first load, after a failed load, and once
     * the ad is dismissed or fails to show.
     */
    var appOpenAd: AppOpenAd? = null
    /**
     * Stays true from the start of a load until its callback runs, so the reload paths do not
     * start a second request.
     */
    var isAppOpenLoading = false

    var rewardedAd: RewardedAd? = null
    var isRewardedLoading = false

    /**
     * Epoch milliseconds of the last show. It starts at 0, so the first call always passes the
     * 45-second check.
     */
    var lastAppOpenShownTime: Long = 0



    init {

        MobileAds.initialize(context)

        MobileAds.setAppMuted(true)

        loadAppOpenAd()
    }

    fun loadAppOpenAd() {
        // The flag is set before the asynchronous load begins, so any call made before the
        // callback sees a load in progress.
        isAppOpenLoading = true
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            context,
            "YOUR_APP_OPEN_AD_UNIT_ID",
            request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    Log.d("AdMobHandler", "Ad was loaded.")
                    appOpenAd = ad
                    isAppOpenLoading = false
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("AdMobHandler", loadAdError.message)
                    appOpenAd = null
                    isAppOpenLoading = false
                }
            }
        )
    }

    fun loadRewardedAd() {
        isRewardedLoading = true
        val request = AdRequest.Builder().build()
        RewardedAd.load(
            context,
            "YOUR_REWARDED_AD_UNIT_ID",
            request,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    Log.d("AdMobHandler", "Rewarded ad was loaded.")
                    rewardedAd = ad
                    isRewardedLoading = false
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("AdMobHandler", loadAdError.message)
                    rewardedAd = null
                    isRewardedLoading = false
                }
            }
        )
    }

    fun showAppOpenAd() {
        val currentTime = System.currentTimeMillis()

        // The check is a strict greater-than on 45000 ms. For example, a show at 100000 blocks
        // every call up to 145000, including its reload branch, while a call at 146000 passes.
        if (currentTime - lastAppOpenShownTime > 45 * 1000L) {
            if (appOpenAd != null) {
                // The time is stamped before show, so a show that fails still starts the 45-second
                // window.
                lastAppOpenShownTime = System.currentTimeMillis()
                appOpenAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.d("AdMobHandler", "Ad was dismissed.")
                        appOpenAd = null
                        if(!isAppOpenLoading){
                            loadAppOpenAd()
                        }
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.d("AdMobHandler", "Ad failed to show.")
                        // Failing to show only drops the ad. The next call that passes the time
                        // check reaches the else branch and loads a new one.
                        appOpenAd = null
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d("AdMobHandler", "Ad showed fullscreen content.")
                    }
                })
                appOpenAd!!.show(context as Activity)
            } else {
                // With no ad ready, this call only starts a load and shows nothing. The timestamp
                // is unchanged, so the next call can show as soon as the load finishes.
                if (!isAppOpenLoading) {
                    loadAppOpenAd()
                }
            }
        }
    }
}
