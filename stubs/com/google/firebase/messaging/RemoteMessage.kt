// Stand-in for Firebase Messaging's RemoteMessage (firebase-messaging): a message read from its intent extras.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {
    val from: String?
        get() = bundle.getString("from")
}
