package content

import android.util.Log
import cache.DataCache
import network.WikipediaApi
import pl.bravenor.data.model.network.content.ContentResult

/**
 * Wikipedia pages (MediaWiki action=parse): the month lists "Deaths_in_<Month>_<Year>" and the day
 * pages "<Month>_<day>". A page with text is kept in [DataCache] and served from there unless the
 * caller forces a new request. Any failure gives null.
 */
class ContentRepository(
    private val dataCache: DataCache,
    private val wikipediaApi: WikipediaApi
) {

    suspend fun getDeathsContent(mDate: String, mYear: Int, force: Boolean): ContentResult? =
        getPage("Deaths_in_${mDate}_$mYear", force)

    suspend fun getAnniversaryContent(day: String, month: String): ContentResult? =
        getPage("${month}_$day", false)

    private suspend fun getPage(page: String, force: Boolean): ContentResult? {
        if (!force) dataCache.pages[page]?.let { return it }
        return try {
            val response = wikipediaApi.getPageContent(page)
            val content = if (response.isSuccessful) response.body() else null
            // A missing page comes back as an error answer without text; it is not kept.
            if (!content?.parse?.text?.content.isNullOrEmpty()) dataCache.pages[page] = content!!
            content
        } catch (e: Exception) {
            Log.w(ContentRepository::class.java.simpleName, "Exception: ${e.message}")
            null
        }
    }
}
