/*
 * Suspending helper that passes one dead-person entry and its context to DeadPersonSharer to share
 * it.
 */
package app.deaths.ui

import android.content.Context
import app.ads.DeadPersonSharer
import pl.bravenor.utilities.contentmanipulator.ContentManipulator.DeadPersons.SingleDeadPerson

suspend fun DeathItemActionCoroutine(it: SingleDeadPerson, context: Context) {
    DeadPersonSharer.shareDeadPerson(it, context)
}
