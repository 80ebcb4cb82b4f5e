// Stand-in for Mintegral's MBridgeSDKFactory (MBridge SDK): the one SDK instance.
package com.mbridge.msdk.out

import com.mbridge.msdk.system.MBridgeSDKImpl

object MBridgeSDKFactory {
    private val sdk by lazy { MBridgeSDKImpl() }

    @JvmStatic
    fun getMBridgeSDK() = sdk
}
