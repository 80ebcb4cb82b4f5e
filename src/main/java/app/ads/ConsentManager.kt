/*
 * Gathers user consent through the User Messaging Platform as soon as the object is built. It
 * requests a consent information update, shows the consent form when one is required, and then
 * publishes in Compose state whether ads may be requested. The MBridge SDK is initialized on both
 * the success path and the error path, so that init runs whichever way the update ends.
 */
package app.ads

import android.app.Activity
import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.system.MBridgeSDKImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class ConsentManager (val activity: Activity) {
    val mbridgeSdk: MBridgeSDKImpl = MBridgeSDKFactory.getMBridgeSDK()

    /**
     * Compose readers recompose when this changes. It stays false if the update request fails,
     * because only the form callback writes it.
     */
    val consentState : MutableState<Boolean> = mutableStateOf(false)

    val consentInformation: ConsentInformation


    init{
        // Set tag for under age of consent. Here false means users are not under age of consent.
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        // This is assigned before the request, because the form callback reads it through
        // canRequestAds.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity)

        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            { // Consent form is available, you can now load it
                // The callback runs after the form closes, or at once if no form was needed. A
                // form error is logged, and the consent check still runs.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { loadAndShowError ->
                    if (loadAndShowError != null) {
                        // Handle the error
                        Log.e("ConsentManager", "Error loading/showing consent: ${loadAndShowError.message}")
                    }

                    // Check if ads can be requested
                    if (consentInformation.canRequestAds()) {
                        consentState.value = true
                    } else {
                        consentState.value = false
                    }
                    // On this path the SDK is initialized only after consent has been settled.
                    mbridgeSdk.init(mbridgeSdk.getMBConfigurationMap(AdIds.maplovinId, AdIds.maplovinKey), activity)
                }
            },
            { requestError ->
                // Handle the error
                Log.e("ConsentManager", "Error updating consent info: ${requestError.message}")
                // On the error path consentState is left unchanged.
                mbridgeSdk.init(mbridgeSdk.getMBConfigurationMap(AdIds.maplovinId, AdIds.maplovinKey), activity)
            }
        )

    }


}
