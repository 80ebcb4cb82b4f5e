package util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object ContextChecks {
    /**
     * True when the device has a network that reaches the internet, where the Wikipedia pages
     * come from.
     */
    fun isInternetAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
