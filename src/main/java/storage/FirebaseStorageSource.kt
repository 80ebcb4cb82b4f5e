/*
 * Gives the root reference of the default Firebase Storage bucket, fetched anew on each read.
 */
package storage

import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference

class FirebaseStorageSource {
    val storageReference: StorageReference get() = FirebaseStorage.getInstance().reference
}
