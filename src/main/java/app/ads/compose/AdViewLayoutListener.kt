package app.ads.compose

import android.os.Bundle
import android.view.View
import app.state.DeathsScreenViewModel
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

/**
 * Loads an ad into [adView] after its next layout pass; from a
 * [DeathsScreenViewModel.pageIndex] of 3 on, the request asks for
 * a banner that collapses at the bottom.
 */
class AdViewLayoutListener(
    private val dvm: DeathsScreenViewModel,
    private val adView: AdView
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Unregisters itself first, so the request goes out once rather than on every later
        // layout.
        view.removeOnLayoutChangeListener(this)
        // Pages before index 3 get a plain request with no extras.
        val adRequest = if (dvm.pageIndex >= 3) {
            val extras = Bundle()
            extras.putString("collapsible", "bottom")
            extras.putString("collapsible_request_id", dvm.sessionId)
            AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
        } else AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }
}
