// Stand-in for UMP's ConsentForm (user-messaging-platform): a form with nothing to ask.
package com.google.android.ump

import android.app.Activity

class ConsentForm internal constructor() {
    fun show(activity: Activity, onDismissed: OnConsentFormDismissedListener) {
        onDismissed.onConsentFormDismissed(null)
    }

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}
