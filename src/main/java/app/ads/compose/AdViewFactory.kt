package app.ads.compose

import android.content.Context
import com.google.android.gms.internal.ads.zzcdv
import P3.h_2
import P3.i_2

class AdViewFactory(
    private val adWidth: Int,
    private val listener: AdLoadListener
) : (Context) -> i_2 {
    /**
     * Every view built here reports to the same listener, so they all share one loaded state.
     */
    override operator fun invoke(context: Context): i_2 {
        // The size depends only on adWidth; the other arguments are the same for every view.
        val adSize: h_2 = zzcdv.zzc(context, adWidth, 50, 0)
        adSize.d = true
        return i_2(context).apply {
            setAdSize(adSize)
            setAdListener(listener)
        }
    }
}
