/*
 * Turns a task failure into a null result for a waiting coroutine, resuming it only while it is
 * still active.
 */
package app.state

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class ContinuationFailureListener(
    private val continuation: CancellableContinuation<String?>
) : OnFailureListener {
    override fun onFailure(it: Exception) {
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
