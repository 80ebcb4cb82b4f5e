/*
 * Holds a parsed image-info reply as nested nullable data classes: query carries title
 * normalisations and pages keyed by integer, and each page lists image info whose extended
 * metadata gives the artist and the description as source/value pairs. Any level may be null, so
 * readers must null-check the whole path down to a value.
 */
package pl.bravenor.data.model.network.image

data class ImageInfo(
        val batchcomplete: String?,
        val query: Query?
) {
    data class Query(
            val normalized: List<Normalized?>?,
            val pages: Map<Int, MapValue>?
    ) {
        data class MapValue(
                val imageinfo: List<Imageinfo?>?,
                val imagerepository: String?,
                val known: String?,
                val missing: String?,
                val ns: Int?,
                val title: String?
        ) {
            data class Imageinfo(
                    val extmetadata: Extmetadata?
            ) {
                data class Extmetadata(
                        val Artist: Author?,
                        val ImageDescription: Description?
                ) {
                    data class Author(
                            val source: String?,
                            val value: String?
                    )

                    data class Description(
                            val source: String?,
                            val value: String?
                    )
                }
            }
        }

        /**
         * Each entry pairs a from title with a to title, and either may be null.
         */
        data class Normalized(
                val from: String?,
                val to: String?
        )
    }
}
