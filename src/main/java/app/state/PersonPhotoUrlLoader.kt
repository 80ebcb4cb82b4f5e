/*
 * Resolves an image for a person and emits one value per load call: a pair of thumbnail URL and
 * full image URL, or null. A non-blank personName takes precedence and its additional-death image
 * URL fills both slots. Otherwise a non-blank searchTitle is looked up with getWikiImage, taking
 * the thumbnail and original sources of the first returned page. Null is emitted when both inputs
 * are blank or no wiki result comes back.
 */
package app.state

import kotlinx.coroutines.flow.FlowCollector
import pl.bravenor.data.model.network.image.ImageResult

internal class PersonPhotoUrlLoader(
    private val viewModel: DeathsScreenViewModel,
    private val personName: String?,
    private val searchTitle: String?,
) {
    suspend fun load(collector: FlowCollector<Pair<String?, String?>?>) {
        if (!personName.isNullOrBlank()) {
            val url = viewModel.getAdditionalDeathImageUrl(personName)
            collector.emit(url to url)
        } else if (!searchTitle.isNullOrBlank()) {
            val wiki: ImageResult? = viewModel.imagesRepository.getWikiImage(searchTitle, 1000)
            if (wiki != null) {
                val thumbUrl =
                    wiki.query
                        ?.pages
                        ?.values
                        ?.firstOrNull()
                        ?.thumbnail
                        ?.source
                val imageUrl =
                    wiki.query
                        ?.pages
                        ?.values
                        ?.firstOrNull()
                        ?.original
                        ?.source
                // Either URL may be null on its own when the page lacks that source; cleanUrl runs
                // only on non-null values.
                collector.emit(thumbUrl?.let { viewModel.cleanUrl(it) } to imageUrl?.let { viewModel.cleanUrl(it) })
            } else {
                collector.emit(null)
            }
        } else {
            collector.emit(null)
        }
    }
}
