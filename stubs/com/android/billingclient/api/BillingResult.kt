// Stand-in for Play Billing's BillingResult (billingclient).
package com.android.billingclient.api

class BillingResult internal constructor(val responseCode: Int, val debugMessage: String = "")
