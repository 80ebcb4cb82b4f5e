/*
 * Receives Firebase messaging callbacks and only logs them: deleted messages, the sender of each
 * incoming message, and token refreshes, with neither content nor the token handled further.
 */
package pl.bravenor.whohasdiedrecently.notifications

import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseMessagingListenerService : FirebaseMessagingService() {
    override fun onDeletedMessages() {
        Log.d(TAG, "Message deleted.")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage.from}")
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token received.")
    }

    @Suppress("PrivatePropertyName")
    private val TAG: String = "FirebaseMessagingListenerService"
}
