/*
 * Asks for POST_NOTIFICATIONS at runtime on Android 13 and later. The result reports whether a
 * request was made, not whether the permission was granted.
 */
package app.ads

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object NotificationPermissionHelper {

    /**
     * Returns true only on API 33 or higher while the permission is not granted. The context is
     * then cast to Activity, and request code 0 is used.
     */
    fun requestNotificationPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Request the notification permission
                ActivityCompat.requestPermissions(context as Activity,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
                return true;
            }
        }
        return false;
    }
}
