// Stand-in for Play Billing's Purchase (billingclient).
package com.android.billingclient.api

class Purchase internal constructor(val products: List<String>, val purchaseToken: String) {
    /**
     * Always PURCHASED, never PENDING as a library purchase can be.
     */
    val purchaseState = PurchaseState.PURCHASED
    internal var isAcknowledged = false

    object PurchaseState {
        const val PURCHASED = 1
    }
}
