// Stand-in for Mintegral's MBridgeSDKImpl (MBridge SDK): started with an app id and key, it has nothing to load.
package com.mbridge.msdk.system

import android.content.Context

class MBridgeSDKImpl internal constructor() {
    var status = PLUGIN_LOAD_STATUS.INITIAL
        private set

    fun getMBConfigurationMap(appId: String, appKey: String): Map<String, String> =
        mapOf("appId" to appId, "appKey" to appKey)

    fun init(configuration: Map<String, String>, context: Context) {
        status = PLUGIN_LOAD_STATUS.COMPLETED
    }

    enum class PLUGIN_LOAD_STATUS { INITIAL, COMPLETED }
}
