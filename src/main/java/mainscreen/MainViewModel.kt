package mainscreen

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdManager
import app.ads.ConsentManager
import app.billing.BillingManager
import kotlinx.coroutines.launch
import preferences.SharedPreferencesHandler

/**
 * ViewModel of MainActivity. It stores the premium status that BillingManager reports.
 */
class MainViewModel(private val billingManager: BillingManager, val appPreferences: SharedPreferencesHandler) : ViewModel() {
    /** The managers MainActivity makes in onStart for non-premium users, handed on to the screens. */
    val adManager = mutableStateOf<AdManager?>(null)
    val consentManager = mutableStateOf<ConsentManager?>(null)

    private val premiumWriter = Observer<Boolean> {
        appPreferences.preferences.edit().putBoolean("isPremiumUser", it).apply()
    }

    init {
        billingManager.purchaseResult.observeForever(premiumWriter)
    }

    /**
     * Asks the store for the purchases; the answer is stored as isPremiumUser.
     */
    fun loadDataKt() {
        viewModelScope.launch { billingManager.checkPurchases() }
    }

    override fun onCleared() {
        billingManager.purchaseResult.removeObserver(premiumWriter)
    }
}
