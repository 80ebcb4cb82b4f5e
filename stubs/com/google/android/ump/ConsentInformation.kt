// Stand-in for UMP's ConsentInformation (user-messaging-platform): every update finds that consent is not required.
package com.google.android.ump

import android.app.Activity

class ConsentInformation internal constructor() {
    // Set once an update has found that consent is not required.
    private var notRequired = false

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        notRequired = true
        onSuccess.onConsentInfoUpdateSuccess()
    }

    fun canRequestAds() = notRequired

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }
}
