package app.ads.compose

import android.os.Bundle
import android.os.RemoteException
import app.state.DeathsScreenViewModel
import com.google.android.gms.internal.ads.zzcec
import W3.T_2
import W3.Y0_2
import P3.g_2
import P3.i_2

/**
 * Serves as the AndroidView update block. It requests at once when the view is laid out, and
 * otherwise after the next layout.
 */
class AdViewConfigurer(private val dvm: DeathsScreenViewModel) : (i_2) -> Unit {
    override fun invoke(adView: i_2) {
        val client: Y0_2 = adView.b
        // Nothing is set up or requested while the ad client reports a load in progress.
        var isLoading = false
        try {
            val service: T_2? = client.i
            if (service != null && service.zzY()) {
                isLoading = true
            }
        } catch (e: RemoteException) {
            // If the remote check fails, it counts as not loading, so setup still goes ahead.
            zzcec.zzl("#007 Could not call remote method.", e)
        }
        if (!isLoading) {
            try {
                adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // While a layout is pending, the request is left to AdViewLayoutListener, which fires
            // once.
            if (adView.isLaidOut && !adView.isLayoutRequested) {
                // Same request rules as AdViewLayoutListener; change both together.
                val adRequest = if (dvm.pageIndex >= 3) {
                    val extras = Bundle()
                    extras.putString("collapsible", "bottom")
                    extras.putString("collapsible_request_id", dvm.sessionId)
                    g_2(g_2.a_2().a(extras))
                } else g_2(g_2.a_2())
                adView.a(adRequest)
            } else adView.addOnLayoutChangeListener(
                AdViewLayoutListener(dvm, adView)
            )
        }
    }
}
