// Stand-in for Play Billing's BillingClient (billingclient): a store where nothing is bought unless a test records a purchase.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import java.util.UUID
import java.util.WeakHashMap

class BillingClient private constructor(context: Context, private val listener: PurchasesUpdatedListener?) {
    private val purchases = purchasesOf(context)
    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        // Setup finishes OK at once, inside this call; the library connects to the Play Store
        // service, reports later and can fail or disconnect.
        isReady = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() {
        isReady = false
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!isReady) return listener.onProductDetailsResponse(BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), emptyList())
        // Every requested id gets details, whereas the library returns only products set up in the
        // Play Console.
        listener.onProductDetailsResponse(
            BillingResult(BillingResponseCode.OK),
            params.productList.map { ProductDetails(it.productId, it.productType) }
        )
    }

    /**
     * productType is ignored: every recorded purchase comes back, whereas the library filters by
     * type.
     */
    fun queryPurchasesAsync(productType: String, listener: PurchasesResponseListener) {
        if (!isReady) return listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), emptyList())
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), synchronized(purchases) { purchases.toList() })
    }

    /**
     * The flow ends at once: with a purchase of the product recorded and not yet acknowledged it
     * reports that purchase, with an acknowledged one ITEM_ALREADY_OWNED, else USER_CANCELED.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED)
        val productId = params.productDetailsParamsList.first().productDetails.productId
        val purchase = synchronized(purchases) { purchases.firstOrNull { productId in it.products } }
        when {
            purchase == null -> listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "Purchase flow not completed"), null)
            purchase.isAcknowledged -> listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null)
            else -> listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase))
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val purchase = synchronized(purchases) { purchases.firstOrNull { it.purchaseToken == params.purchaseToken } }
        if (purchase == null) return listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.ITEM_NOT_OWNED))
        purchase.isAcknowledged = true
        listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK))
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        /**
         * No checks here; the library's build() throws without a listener or without
         * enablePendingPurchases().
         */
        fun build() = BillingClient(context, listener)
    }

    object ProductType {
        const val INAPP = "inapp"
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    companion object {
        // Purchases per application, so each test's application starts with none.
        private val store = WeakHashMap<Context, MutableList<Purchase>>()

        private fun purchasesOf(context: Context) =
            synchronized(store) { store.getOrPut(context.applicationContext) { mutableListOf() } }

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        /** For tests only (nothing in the app calls it): records that the user bought [productId]. */
        @JvmStatic
        fun recordPurchase(context: Context, productId: String) {
            val purchases = purchasesOf(context)
            synchronized(purchases) { purchases.add(Purchase(listOf(productId), UUID.randomUUID().toString())) }
        }
    }
}
