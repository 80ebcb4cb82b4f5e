/*
 * Plain mutable maps and one list that the repositories fill on first read and check before any
 * network call. An entry stays until a repository removes it or the process ends.
 */
package cache

import com.google.firebase.storage.StorageReference
import pl.bravenor.data.model.network.content.ContentResult
import pl.bravenor.data.model.network.image.ImageResult
import pl.bravenor.data.model.network.light.LightDetails
import pl.bravenor.data.model.network.userprofile.UserProfile
import pl.bravenor.utilities.contentmanipulator.ContentManipulator.DeadPersons

/** In-memory caches shared by the repositories (one instance, made by DI). */
class DataCache {
    val lightsByPerson: MutableMap<String, List<LightDetails>> = mutableMapOf()
    val profiles: MutableMap<String, UserProfile> = mutableMapOf()
    val additionsIndex: MutableMap<String, List<StorageReference>> = mutableMapOf()
    val wikiAdditions: MutableMap<String, ImageResult?> = mutableMapOf()
    /**
     * Null means the dump has not been read yet. Once a list is stored, even an empty one, it is
     * served from then on.
     */
    var deadPersons: List<DeadPersons>? = null
    val pages: MutableMap<String, ContentResult> = mutableMapOf()
}
