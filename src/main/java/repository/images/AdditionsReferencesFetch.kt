/*
 * Lists the Storage files under Additions/<monthAndYear>. The list comes from the shared
 * additionsIndex cache when present. Otherwise it is fetched through listAll and stored there, so
 * later calls for the same month skip the network. listAll's items hold only files, not subfolder
 * prefixes.
 */
package repository.images

import com.google.firebase.storage.StorageReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class AdditionsReferencesFetch(
    private val repository: ImagesRepository,
    private val monthAndYear: String
) {

    suspend operator fun invoke(): List<StorageReference>? {
        return when (repository.dataCache.additionsIndex[monthAndYear] != null) {
            true -> repository.dataCache.additionsIndex[monthAndYear]
            false -> {
                val firebaseFolder = repository.firebaseStorage.storageReference
                    .child("Additions/$monthAndYear")
                // Bridges the listAll task callbacks into the coroutine. A failure is rethrown to
                // the caller, so nothing is cached then.
                suspendCoroutine<List<StorageReference>?> { continuation ->
                    firebaseFolder.listAll()
                        .addOnSuccessListener { listResult -> continuation.resume(listResult.items) }
                        .addOnFailureListener(continuation::resumeWithException)
                }?.let { references ->
                    repository.dataCache.additionsIndex[monthAndYear] = references
                    repository.dataCache.additionsIndex[monthAndYear]
                }
            }
        }
    }
}
