package firebase

import app.data.firestore.FirestoreRepository
import cache.DataCache
import com.google.firebase.auth.FirebaseAuth
import pl.bravenor.data.model.network.additional.Additional
import pl.bravenor.data.model.network.light.LightDetails
import pl.bravenor.data.model.network.searchresult.SearchResult
import pl.bravenor.data.model.network.userprofile.UserProfile
import pl.bravenor.utilities.contentmanipulator.ContentManipulator.DeadPersons

/**
 * Reads Firestore documents through [firebaseFirestore] as the app's model classes, keeping profiles,
 * lights and the deaths dump in [dataCache]. Both fields are set by DI.
 */
class FirebaseRepository {
    lateinit var dataCache: DataCache
    lateinit var firebaseFirestore: FirestoreRepository

    /** The cached profile unless [forceRefresh]; null for a null uid, a missing profile or a failure. */
    suspend fun getUserProfile(uid: String?, forceRefresh: Boolean): UserProfile? {
        if (uid == null) return null
        if (!forceRefresh) dataCache.profiles[uid]?.let { return it }
        val profile = firebaseFirestore.getUserProfile(uid)?.toObject(UserProfile::class.java) ?: return null
        dataCache.profiles[uid] = profile
        return profile
    }

    fun removeFromCache(uid: String) {
        dataCache.profiles.remove(uid)
    }

    /** Lights for a person under the date key, oldest first, each with its document id; cached by name. */
    suspend fun getLightsForPerson(name: String, dateKey: String): List<LightDetails>? {
        dataCache.lightsByPerson[name]?.let { return it }
        val lights = firebaseFirestore.getUsersLightsForPerson(name, dateKey)?.documents
            ?.mapNotNull { doc -> doc.toObject(LightDetails::class.java)?.apply { docId = doc.id } }
            ?: return null
        dataCache.lightsByPerson[name] = lights
        return lights
    }

    suspend fun getAdditions(yearMonth: String): List<Additional>? =
        firebaseFirestore.getAdditionsForMonth(yearMonth)?.toObjects(Additional::class.java)

    suspend fun searchForDeadPersons(query: String): List<SearchResult>? =
        firebaseFirestore.performDeadNameSearch(query)?.toObjects(SearchResult::class.java)

    /**
     * The "Active Dump" collection, one document per day: `day`, `month` and `deadPersons`, a list of
     * maps with the fields of [DeadPersons.SingleDeadPerson]. Kept in the cache once read.
     */
    suspend fun getCachedDeadPersons(): List<DeadPersons>? {
        dataCache.deadPersons?.let { return it }
        val days = firebaseFirestore.getCurrentDeathsWikiData()?.documents?.map { doc ->
            DeadPersons(
                (doc.get("day") as Number).toInt(),
                doc.get("month") as String,
                (doc.get("deadPersons") as? List<*>).orEmpty().map {
                    val p = it as Map<*, *>
                    DeadPersons.SingleDeadPerson(
                        name = p["name"] as String,
                        age = p["age"] as String?,
                        shortBio = p["shortBio"] as String? ?: "",
                        nationality = p["nationality"] as String?,
                        causeOfDeath = p["causeOfDeath"] as String?,
                        wikiLink = p["wikiLink"] as String?,
                        sourceLink = p["sourceLink"] as String?,
                        personNameForPhoto = p["personNameForPhoto"] as String?,
                        isItNewPerson = false,
                        additionalImageName = p["additionalImageName"] as String?
                    )
                }
            )
        } ?: return null
        dataCache.deadPersons = days
        return days
    }

    /** Adds to / removes from the signed-in user's `filtersList`, dropping their cached profile. */
    suspend fun addFilters(filters: List<String>): Boolean =
        firebaseFirestore.addUserFilters(filters).also { dropOwnProfile() }

    suspend fun removeFilters(filters: List<String>): Boolean =
        firebaseFirestore.removeUserFilters(filters).also { dropOwnProfile() }

    private fun dropOwnProfile() {
        FirebaseAuth.getInstance().currentUser?.uid?.let { removeFromCache(it) }
    }
}
