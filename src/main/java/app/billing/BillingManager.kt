/*
 * Handles the in-app purchase of the single "ads_removal_purchased" product through the Play
 * Billing client and reports ownership through the purchaseResult LiveData. startConnection builds
 * a client and suspends until its setup finishes; checkPurchases and getProductDetails call it
 * before querying. getBillingFlowParams retries the product-details query and wraps the first
 * result into launch parameters, while onPurchasesUpdated acknowledges completed purchases and
 * posts true. The billingClient field is shared state: every startConnection call replaces it, so
 * later calls use the most recently built client.
 */
package app.billing

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BillingManager(
        private val context: Context,
) : PurchasesUpdatedListener {
    /**
     * Null until the first startConnection call; replaced on every later call.
     */
    private var billingClient: BillingClient? = null
    /**
     * True once the product is owned or a purchase is acknowledged, false when a check finds no
     * owned product or cannot connect.
     */
    val purchaseResult: MutableLiveData<Boolean> = MutableLiveData()
    private val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("ads_removal_purchased")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
    )

    /**
     * Listener set on each client in startConnection.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when {
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                // Only the first purchase in the batch is examined; purchases in other states are
                // not acknowledged here.
                purchases.firstOrNull()?.let { purchase ->
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        val params = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                        billingClient?.acknowledgePurchase(params) { result ->
                            if (result.responseCode == BillingClient.BillingResponseCode.OK)
                                // postValue is used because the acknowledge callback is not tied
                                // to the caller's thread.
                                purchaseResult.postValue(true)
                        }
                    }
                }
            }
            // An already-owned product is treated the same as a fresh purchase.
            billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> purchaseResult.value = true
            else -> Log.i("onPurchasesUpdated", billingResult.debugMessage)
        }
    }

    suspend fun checkPurchases() {
        if (startConnection())
            // The query's BillingResult is ignored; the result rests only on whether any returned
            // purchase is the product in PURCHASED state.
            billingClient?.queryPurchasesAsync(BillingClient.ProductType.INAPP) { _, purchases ->
                purchaseResult.postValue(purchases.any {
                    it.purchaseState == Purchase.PurchaseState.PURCHASED && it.products.contains("ads_removal_purchased")
                })
            }
        else
            purchaseResult.postValue(false)
    }

    /**
     * Does nothing if no client was ever built.
     */
    fun endConnection() {
        billingClient?.apply {
            endConnection()
        }
    }

    suspend fun getBillingFlowParams(): BillingFlowParams? {
        val productDetailsList = withContext(Dispatchers.IO) {
            var productDetailsList = getProductDetails()
            // With the bound "attempts <= 5", an empty result gives at most 6 retries after the
            // first query: 7 queries and 1800 ms of delay in all.
            var attempts = 0

            // Retry a few times while the product details are not available yet
            while (productDetailsList.isNullOrEmpty() && attempts <= 5) {
                delay(300)
                attempts++
                productDetailsList = getProductDetails()
            }

            productDetailsList
        }

        // No callback is awaited here, so the continuation resumes at once with either null or the
        // built parameters.
        return suspendCoroutine { continuation ->
            productDetailsList?.getOrNull(0).let {
                if (it == null) {
                    continuation.resume(null)
                    Log.w("getBillingFlowParams", "selectedSkuDetails is null")
                } else {
                    continuation.resume(
                            BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(
                                            listOf(
                                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                                            .setProductDetails(it)
                                                            .build()
                                            )
                                    )
                                    .build()
                    )
                }
            }
        }
    }

    suspend fun startConnection(): Boolean {
        billingClient = BillingClient.newBuilder(context)
                .setListener(this@BillingManager)
                .enablePendingPurchases()
                .build()

        // Resumes true when the client is already ready, otherwise waits for the setup callback.
        return suspendCancellableCoroutine { continuation ->
            val client = billingClient
            if (client != null) {
                if (!client.isReady) {
                    billingClient!!.startConnection(object : BillingClientStateListener {
                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            // The isActive checks keep a cancelled or already-resumed continuation
                            // from being resumed again.
                            if (continuation.isActive)
                                when (billingResult.responseCode) {
                                    BillingClient.BillingResponseCode.OK -> continuation.resume(true)
                                    // Reconnects with the same listener, leaving the continuation
                                    // pending until a later setup result or disconnect.
                                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> billingClient!!.startConnection(this)
                                    else -> continuation.resume(false)
                                }
                        }

                        // Reports a dropped service as failure unless a result was already
                        // delivered.
                        override fun onBillingServiceDisconnected() {
                            if (continuation.isActive)
                                continuation.resume(false)
                        }
                    })
                } else if (continuation.isActive) {
                    continuation.resume(true)
                }
            } else {
                continuation.resume(false)
            }
        }
    }

    /**
     * Arguments are evaluated left to right, so the client returned is the one built while loading
     * the details.
     */
    suspend fun getBillingFlowParamsResult(): Pair<BillingFlowParams?, BillingClient?> = Pair(getBillingFlowParams(), billingClient)

    private suspend fun getProductDetails(): List<ProductDetails>? = suspendCoroutine { continuation ->
        val params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)

        // A coroutine is launched in the caller's context because startConnection suspends; the
        // outer continuation is resumed later from the billing callback.
        CoroutineScope(continuation.context).launch {
            if (startConnection()) {
                billingClient?.queryProductDetailsAsync(params.build()) { billingResult, productDetailsList ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // A successful response may still carry an empty list, which triggers the
                        // retry in getBillingFlowParams.
                        continuation.resume(productDetailsList)
                    } else {
                        continuation.resume(null)
                        Log.w("getProductDetails", "billing result response: ${billingResult.responseCode}")
                    }
                }
            } else {
                continuation.resume(null)
                Log.w("getProductDetails", "can't connect to billing client")
            }
        }
    }
}
