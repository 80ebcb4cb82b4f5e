/*
 * Launches a billing flow from the view model's billing manager and returns true when flow
 * parameters were obtained.
 */
package app.ads

import android.app.Activity
import app.state.SettingsScreenViewModel

suspend fun startPurchase(viewModel: SettingsScreenViewModel,activity: Activity) : Boolean{
    val (flowParams, billingClient) = viewModel.billingManager.getBillingFlowParamsResult()
    if (flowParams != null) {
        billingClient?.launchBillingFlow(activity, flowParams)
        return true
    }
    return false
}
