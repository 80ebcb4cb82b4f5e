package util

import android.app.Activity

/**
 * Ends an activity (FinishActivityAction).
 */
object ActivityFinisher {
    fun finish(activity: Activity) {
        activity.finish()
    }
}
