// Stand-in for Google Mobile Ads' AdError and LoadAdError (play-services-ads).
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
