// Stand-in for Play Billing's ProductDetails (billingclient).
package com.android.billingclient.api

class ProductDetails internal constructor(val productId: String, val productType: String)
