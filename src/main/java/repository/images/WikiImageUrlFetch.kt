package repository.images

import android.util.Log
import pl.bravenor.data.model.network.image.ImageResult

class WikiImageUrlFetch(
    private val repository: ImagesRepository,
    private val name: String,
    private val size: Int
) {

    suspend operator fun invoke(): ImageResult? {
        /*
        * The [dataCache] keeps the results of previous calls, which are
        * returned without a new request. Only new calls will be saved
        * to the cache.
        */
        return when (repository.dataCache.wikiAdditions[name] != null) {
            // The cache key is the name alone, so a cached result is returned whatever size is
            // asked for.
            true -> repository.dataCache.wikiAdditions[name]

            false -> {
                try {
                    val response = repository.wikipediaApi.imageUrlForPage(name, size)
                    // Only successful responses are cached; an error response or exception returns
                    // null, so the next call requests again.
                    if (response.isSuccessful) {
                        repository.dataCache.wikiAdditions[name] = response.body()
                        repository.dataCache.wikiAdditions[name]
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    Log.w(repository.tag, "Exception: ${e.message}")
                    null
                }
            }
        }
    }
}
