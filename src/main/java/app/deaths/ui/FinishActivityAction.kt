/*
 * Finishes the hosting activity; the cast throws unless the given context is an Activity.
 */
package app.deaths.ui

import android.app.Activity
import android.content.Context
import util.ActivityFinisher

class FinishActivityAction(val context: Context) : () -> Unit {
    override fun invoke() {
        ActivityFinisher.finish(context as Activity)
    }
}
