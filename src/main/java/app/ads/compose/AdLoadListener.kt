package app.ads.compose

import androidx.compose.runtime.MutableState
import P3.d_2
import P3.m_2

class AdLoadListener(private val loaded: MutableState<Boolean>) : d_2() {
    override fun onAdFailedToLoad(adError: m_2) {
        loaded.value = false
    }

    override fun onAdLoaded() {
        loaded.value = true
    }
}
