// Stand-in for UMP's UserMessagingPlatform (user-messaging-platform): consent is never required, so no form is shown.
package com.google.android.ump

import android.app.Activity
import android.content.Context

object UserMessagingPlatform {
    private val consentInformation = ConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context) = consentInformation

    /** Shows a form only when consent is required; it never is here. */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, onDismissed: ConsentForm.OnConsentFormDismissedListener) {
        onDismissed.onConsentFormDismissed(null)
    }

    /** No form is available when consent is not required, so loading one fails. */
    @JvmStatic
    fun loadConsentForm(context: Context, onSuccess: OnConsentFormLoadSuccessListener, onFailure: OnConsentFormLoadFailureListener) {
        onFailure.onConsentFormLoadFailure(FormError(3, "No available form can be built."))
    }

    fun interface OnConsentFormLoadSuccessListener {
        fun onConsentFormLoadSuccess(form: ConsentForm)
    }

    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(error: FormError)
    }
}
