package util

import android.app.Activity

object ActivityFinisher {
    fun finish(activity: Activity) = activity.finish()
}
