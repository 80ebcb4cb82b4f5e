package network

import pl.bravenor.data.model.network.content.ContentResult
import pl.bravenor.data.model.network.image.ImageInfo
import pl.bravenor.data.model.network.image.ImageResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * MediaWiki action API of en.wikipedia.org (JSON, format version 1).
 */
interface WikipediaApi {

    /** The parsed HTML (and the other default parse parts) of one page, e.g. "Deaths_in_May_2024". */
    @GET("w/api.php?action=parse&format=json")
    suspend fun getPageContent(@Query("page") page: String): Response<ContentResult>

    /** The page image of an article: its thumbnail of [size] pixels and the original. */
    @GET("w/api.php?action=query&format=json&prop=pageimages&piprop=thumbnail%7Cname%7Coriginal")
    suspend fun imageUrlForPage(@Query("titles") name: String, @Query("pithumbsize") size: Int): Response<ImageResult>

    /** The metadata (author, description) of a file, e.g. "File:John_Doe.jpg". */
    @GET("w/api.php?action=query&format=json&prop=imageinfo&iiprop=extmetadata")
    suspend fun imageInfoForPage(@Query("titles") title: String): Response<ImageInfo>
}
