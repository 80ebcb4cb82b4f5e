package repository.images

import network.WikipediaApi
import android.net.Uri
import cache.DataCache
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.tasks.await
import pl.bravenor.data.model.network.image.ImageInfo
import pl.bravenor.data.model.network.image.ImageResult
import storage.FirebaseStorageSource

class ImagesRepository(
    val dataCache: DataCache,
    val firebaseStorage: FirebaseStorageSource,
    val wikipediaApi: WikipediaApi
) {
    /**
     * Log tag used by the fetch classes when they log exceptions.
     */
    val tag: String = ImagesRepository::class.java.simpleName

    /** The page image (thumbnail of [size] pixels and original) of the Wikipedia article [title]. */
    suspend fun getWikiImage(title: String, size: Int): ImageResult? = WikiImageUrlFetch(this, title, size)()

    /** The metadata of the Wikipedia file [title] ("File:<name>"). */
    suspend fun getImageInfo(title: String): ImageInfo? = WikiImageInfoFetch(this, title)()

    /** The Storage files of the additions of [monthAndYear] ("YYYY Month"). */
    suspend fun getAdditionsReferences(monthAndYear: String): List<StorageReference>? =
        AdditionsReferencesFetch(this, monthAndYear)()

    /**
     * Uploads the signed-in user's profile photo (JPEG bytes) and returns its download URL; null
     * with no signed-in user.
     */
    suspend fun saveUserProfileImage(bytes: ByteArray): Uri? {
        UserProfileImageSave(this, bytes)()
        val userUuid = FirebaseAuth.getInstance().currentUser?.uid ?: return null
        return firebaseStorage.storageReference.child("Users/$userUuid").child("ProfileImage.jpg").downloadUrl.await()
    }
}
