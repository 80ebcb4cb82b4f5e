/*
 * Holds a parsed image response as nested data classes: an optional query maps Int keys to page
 * entries, each with optional thumbnail and original image sources and their sizes.
 */
package pl.bravenor.data.model.network.image

data class ImageResult(
    val batchcomplete: String?,
    val query: Query?
) {
    data class Query(
        val pages: Map<Int, MapValue>?
    ) {
        /**
         * Only title is a non-null String here; pageimage, thumbnail and original may each be
         * null.
         */
        data class MapValue(
            val ns: Int,
            val pageid: Int,
            val pageimage: String?,
            val thumbnail: Thumbnail?,
            val original: Original?,
            val title: String
        ) {
            data class Thumbnail(
                val height: Int,
                val source: String,
                val width: Int
            )

            data class Original(
                val source: String,
                val height: Int,
                val width: Int
            )
        }
    }
}
