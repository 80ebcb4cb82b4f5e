/*
 * Fetches Wikipedia image metadata for a page title. A non-successful response gives null.
 */
package repository.images

import android.util.Log
import pl.bravenor.data.model.network.image.ImageInfo

class WikiImageInfoFetch(
    private val repository: ImagesRepository,
    private val pageTitle: String
) {

    suspend operator fun invoke(): ImageInfo? {
        return try {
            val response = repository.wikipediaApi.imageInfoForPage(pageTitle)
            if (response.isSuccessful) response.body() else null
        } catch (e: Exception) {
            Log.w(repository.tag, "Exception: ${e.message}")
            null
        }
    }
}
