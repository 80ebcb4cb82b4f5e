// Stand-in for Firebase Messaging's FirebaseMessaging (firebase-messaging): the app's registration token, made on this device.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging {
    private val registrationToken = UUID.randomUUID().toString()

    /** The real token comes from the FCM server; this one is made once per app. */
    val token: Task<String>
        get() = Tasks.forResult(registrationToken)
}
