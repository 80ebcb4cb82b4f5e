// Stand-in for the IAB Open Measurement SDK's internal ad session (as bundled by an ad SDK): its state publisher and ad view.
package adsession

import android.view.View
import publisher.SessionPublisher
import references.ViewRef

class AdSession(@JvmField val publisher: SessionPublisher, adView: View?) {
    @JvmField
    val adViewRef = ViewRef(adView)
}
