/*
 * Uploads the given bytes as Users/<uid>/ProfileImage.jpg for the signed-in Firebase user,
 * suspending until the upload ends.
 */
package repository.images

import com.google.firebase.auth.FirebaseAuth
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class UserProfileImageSave(
    private val repository: ImagesRepository,
    private val bytes: ByteArray
) {

    suspend operator fun invoke() {
        suspendCoroutine<Unit> { continuation ->
            val userUuid = FirebaseAuth.getInstance().currentUser?.uid

            // With no signed-in user it resumes at once and uploads nothing. An upload failure is
            // rethrown through the continuation.
            if (userUuid != null) {
                repository.firebaseStorage.storageReference
                    .child("Users/$userUuid")
                    .child("ProfileImage.jpg")
                    .putBytes(bytes)
                    .addOnFailureListener(continuation::resumeWithException)
                    .addOnSuccessListener { continuation.resume(Unit) }
            } else continuation.resume(Unit)
        }
    }
}
