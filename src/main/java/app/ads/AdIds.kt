package app.ads

/**
 * Mintegral (MBridge) app id and app key, given to the SDK after the consent step. Placeholders,
 * like the AdMob unit ids in AdManager.
 */
object AdIds {
    const val maplovinId = "YOUR_MINTEGRAL_APP_ID"
    const val maplovinKey = "YOUR_MINTEGRAL_APP_KEY"
}
