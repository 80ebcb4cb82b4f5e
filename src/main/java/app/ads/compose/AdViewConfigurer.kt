/*
 * Acts as the AndroidView update step for a banner. It does nothing while a load is running.
 * Otherwise it sets the unit id and requests an ad at once if layout is settled. If layout is not
 * settled, it hands the request to AdViewLayoutListener, which loads after the next layout pass.
 */
package app.ads.compose

import android.os.Bundle
import app.state.DeathsScreenViewModel
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class AdViewConfigurer(private val dvm: DeathsScreenViewModel) : (AdView) -> Unit {
    override fun invoke(adView: AdView) {
        // Nothing is set up or requested while the ad client reports a load in progress.
        val isLoading = adView.isLoading()
        if (!isLoading) {
            try {
                adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
            } catch (e: Exception) {
                // Any exception from setting the unit id is printed, and the request below still
                // goes ahead.
                e.printStackTrace()
            }
            if (adView.isLaidOut && !adView.isLayoutRequested) {
                // From page index 3 on, the request carries extras asking for a bottom-collapsible
                // banner tied to dvm.sessionId. For example, index 2 gets a plain request and
                // index 3 gets the extras.
                val adRequest = if (dvm.pageIndex >= 3) {
                    val extras = Bundle()
                    extras.putString("collapsible", "bottom")
                    extras.putString("collapsible_request_id", dvm.sessionId)
                    AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
                } else AdRequest.Builder().build()
                adView.loadAd(adRequest)
            } else adView.addOnLayoutChangeListener(
                AdViewLayoutListener(dvm, adView)
            )
        }
    }
}
