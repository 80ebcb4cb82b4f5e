/*
 * A full-screen callback for rewarded ads that writes back into the AdManager it was given.
 * Dismissal clears the ad and reloads it unless a load is already running.
 */
package app.ads

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedAdCallback(val manager: AdManager) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        Log.d("AdMobHandler", "Rewarded ad was dismissed.")
        manager.rewardedAd = null
        if(!manager.isRewardedLoading){
            manager.loadRewardedAd()
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.d("AdMobHandler", "Rewarded ad failed to show.")
        // Failing to show only clears the ad. No reload is started here, so a new ad appears only
        // after loadRewardedAd is called again.
        manager.rewardedAd = null
    }

    override fun onAdShowedFullScreenContent() {
        Log.d("AdMobHandler", "Rewarded ad showed fullscreen content.")
    }
}
