/*
 * Runs the rewarded-ad step of adding a candle or flower. It starts an ad load, and when the
 * confirmation flag passed in as isOpen is set, it shows the loaded ad and posts the light once
 * the reward callback fires. The post runs in the view model's scope: it raises isLoading around
 * putLightForPerson, then calls onResult(false) to close the dialog. Each invocation reads the
 * current values of the shared states at that moment.
 */
package app.deaths.ui

import android.app.Activity
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.ads.AdManager
import app.ads.RewardedAdCallback
import app.state.CandlesAndFlowersViewModel
import kotlinx.coroutines.launch

/**
 * Centralized side-effects for AddCandleOrFlowerDialog
 */
class AddCandleOrFlowerDialogEffect(
        private val adManager: AdManager?,
        private val isOpen: MutableState<Boolean>,
        private val viewModel: CandlesAndFlowersViewModel,
        private val candleName: String,
        private val lightType: MutableIntState,
        private val comment: MutableState<String>,
        private val nickname: MutableState<String>,
        private val isLoading: MutableState<Boolean>,
        private val onResult: (Boolean) -> Unit
) {
    suspend operator fun invoke() {
        adManager?.loadRewardedAd()
        if (isOpen.value) {
            adManager?.let { ad ->
                val rewardedAd = ad.rewardedAd
                if (rewardedAd != null) {
                    rewardedAd.fullScreenContentCallback = RewardedAdCallback(ad)
                    ad.rewardedAd?.show(ad.context as Activity) {
                        // viewModelScope keeps the post alive after the dialog's effect is
                        // cancelled. The dialog is disabled while it runs and closed after it.
                        isLoading.value = true
                        viewModel.viewModelScope.launch {
                            viewModel.putLightForPerson(
                                    lightType.intValue,
                                    comment.value,
                                    nickname.value,
                                    candleName
                            )
                            isLoading.value = false
                            onResult(false)
                        }
                    }
                } else if (!ad.isRewardedLoading) ad.loadRewardedAd()
            }
            // Clearing the flag ends the confirmation whether or not an ad was shown, so when no
            // ad is ready nothing is posted until the user confirms again.
            isOpen.value = false
        }
    }
}
