package app.ads

import adsdk.FullScreenCallback
import adsdk.ShowError
import android.util.Log

/**
 * Same cleanup as the app-open ad: drops the shown ad and reloads after dismissal unless a load is
 * already running.
 */
class RewardedAdCallback(val manager: AdManager) : FullScreenCallback() {
    override fun onDismissed() {
        Log.d("AdMobHandler", "Rewarded ad was dismissed.")
        manager.rewardedAd = null
        if(!manager.isRewardedLoading){
            manager.loadRewardedAd()
        }
    }

    override fun onShowFailed(adError: ShowError) {
        Log.d("AdMobHandler", "Rewarded ad failed to show.")
        manager.rewardedAd = null
    }

    override fun onShown() {
        Log.d("AdMobHandler", "Rewarded ad showed fullscreen content.")
    }
}
