package repository.images

import api.WikipediaApi
import cache.DataCache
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
}
