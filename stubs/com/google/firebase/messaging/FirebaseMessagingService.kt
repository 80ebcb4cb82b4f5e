// Stand-in for Firebase Messaging's FirebaseMessagingService (firebase-messaging): hands MESSAGING_EVENT intents to its handlers.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}
    open fun onDeletedMessages() {}
    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "com.google.firebase.MESSAGING_EVENT" -> {
                val extras = intent.extras ?: Bundle()
                // Other message types all reach onMessageReceived here; the real service routes
                // send_event and send_error elsewhere.
                if (extras.getString("message_type") == "deleted_messages") onDeletedMessages()
                else onMessageReceived(RemoteMessage(extras))
            }
            "com.google.firebase.messaging.NEW_TOKEN" -> onNewToken(intent.getStringExtra("token") ?: "")
        }
        stopSelfResult(startId)
        return START_NOT_STICKY
    }
}
