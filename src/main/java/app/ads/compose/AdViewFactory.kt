/*
 * Builds the AdView for AndroidView with an anchored adaptive banner size. The size fits the given
 * width in the current orientation. The view reports load results to the shared listener.
 */
package app.ads.compose

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class AdViewFactory(
    private val adWidth: Int,
    private val listener: AdLoadListener
) : (Context) -> AdView {
    override operator fun invoke(context: Context): AdView {
        val adSize: AdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
        return AdView(context).apply {
            setAdSize(adSize)
            setAdListener(listener)
        }
    }
}
