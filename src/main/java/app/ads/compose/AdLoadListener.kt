/*
 * Reports an ad load result into a shared Compose state: true once an ad loads, false when loading
 * fails.
 */
package app.ads.compose

import androidx.compose.runtime.MutableState
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdLoadListener(private val loaded: MutableState<Boolean>) : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        loaded.value = false
    }

    override fun onAdLoaded() {
        loaded.value = true
    }
}
