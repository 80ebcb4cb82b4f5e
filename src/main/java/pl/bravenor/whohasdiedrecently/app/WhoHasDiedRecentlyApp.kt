package pl.bravenor.whohasdiedrecently.app

import I5.d_2
import di.BaseApplication
import com.google.firebase.FirebaseApp

class WhoHasDiedRecentlyApp : BaseApplication() {
    override fun onCreate() {
        // Firebase is initialized before getInstance below, which throws when no default app
        // exists.
        super.onCreate()

        // Initialize Firebase in the Application class
        FirebaseApp.initializeApp(this)

        // Look up the component registered on the default app and call it
        FirebaseApp.getInstance()[d_2::class.java].c()
    }
}
