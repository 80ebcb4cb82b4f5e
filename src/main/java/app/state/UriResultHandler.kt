/*
 * Resumes a waiting coroutine with a Uri's string form, doing nothing once the continuation is no
 * longer active.
 */
package app.state

import android.net.Uri
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class UriResultHandler(
    private val continuation: CancellableContinuation<String>
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        if (continuation.isActive) {
            continuation.resume(uri.toString())
        }
    }
}
