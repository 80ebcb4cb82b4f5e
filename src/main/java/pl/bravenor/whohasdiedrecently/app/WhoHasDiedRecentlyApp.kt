package pl.bravenor.whohasdiedrecently.app

import di.BaseApplication
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

class WhoHasDiedRecentlyApp : BaseApplication() {
    override fun onCreate() {
        // Firebase is initialized before getInstance below, which throws when no default app
        // exists.
        super.onCreate()

        // Initialize Firebase in the Application class
        FirebaseApp.initializeApp(this)

        // Look up the component registered on the default app and call it
        FirebaseApp.getInstance()[FirebaseMessaging::class.java].token
    }
}
