/*
 * Wraps Firestore reads and writes for user profiles, the lights and flowers left for a dead
 * person, favorites, the deaths lists, name search and flags. Each Firestore operation calls
 * loggedIn, which returns the current Firebase user or signs in anonymously, and then checks for a
 * null user or blank uid before touching the database. Each call awaits its task inside try/catch,
 * logs any failure under TAG and returns false, null or Pair(false, null) instead of throwing.
 * Some flows write to two places in order: putUserLight writes the person document, then the
 * light, then a summary entry in the user's postedLights map, and editUserLightContent updates the
 * light before that summary entry.
 */
package app.data.firestore

import android.net.Uri
import android.util.Log
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.tasks.await
import java.util.Locale

class FirestoreRepository {
    /**
     * Tag used by every Log.e call below, so each logged failure carries this class's simple name.
     */
    private val TAG = FirestoreRepository::class.java.simpleName

    /**
     * Shared by every method here and public, so callers can also reach the same Firestore
     * instance directly.
     */
    val firestore = FirebaseFirestore.getInstance()

    /**
     * Keeps only ASCII letters, digits, underscore and hyphen, for example "a/b c.d_e" becomes
     * "abcd_e"; favorites use it for map keys, because a dot in an update field path would be read
     * as a nested field.
     */
    fun sanitizeName(name: String) : String {
        val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9') + "_-"
        return name.filter {char -> allowedChars.contains(char) }
    }

    // ================================= userProfiles =================================
    suspend fun addUserProfile(nickname: String, filters: List<String>) : Boolean {
        // loggedIn may sign in anonymously here, so uid is null only when there was no user and
        // that sign-in also failed.
        val user = loggedIn()
        val userID = user?.uid

        // Both timestamps come from the device clock at call time; the collections and maps start
        // empty and are filled by the methods below.
        val userProfile = mapOf(
            "userVisibleName" to nickname.trim(),
            "shortDescription" to "",
            "photoLink" to "",
            "watchlist" to emptyList<DocumentReference>(),
            "filtersList" to filters,
            "favorites" to emptyMap<String, Any>(),
            "postedLights" to emptyMap<String, Any>(),
            "registerTime" to Timestamp.now(),
            "lastActiveTime" to Timestamp.now(),
            "blocked" to false,
            "visible" to true,
        )

        return try {
            // A blank uid returns false before any network call.
            if (userID.isNullOrBlank()) false
            else {
                // Check it's a first time entry
                val res = firestore.collection("Users")
                    .document(userID)
                    .get()
                    .await()
                // An existing document counts as success and is left as it is, so calling this
                // again never overwrites the first profile; the read and the write are separate
                // calls, not one transaction.
                if (res.exists()) true
                else {
                    firestore.collection("Users")
                        .document(userID)
                        .set(userProfile)
                        .await()
                    true
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error in: addUserProfile", e)
            false
        }
    }

    /**
     * Uses update, which fails when the Users document does not exist yet; that failure is caught
     * and returned as false, so addUserProfile must run first.
     */
    suspend fun updateUserLastVisitTime(): Boolean {
        val user = loggedIn()
        val currentTime = mapOf(
            "lastActiveTime" to Timestamp.now(),
        )

        return try {
            val userID = user?.uid
            if (userID.isNullOrBlank())
                false
            else {
                firestore.collection("Users")
                    .document(userID)
                    .update(currentTime)
                    .await()
                true
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error in: updateUserLastVisitTime", e)
            false
        }
    }

    /**
     * Reads any user's document by id, not only the caller's; the snapshot can still report
     * exists() as false when no such document is stored.
     */
    suspend fun getUserProfile(userID: String) : DocumentSnapshot? {
        val user = loggedIn()
        val userDocument = firestore.collection("Users")
            .document(userID)

        return try {
            if (user == null) null
            else
                userDocument
                    .get()
                    .await()
        } catch (e: Exception) {
            Log.e(TAG, "Error in: getUserProfile", e)
            null
        }
    }

    /**
     * Returns true when the name is free, false when taken, and null when there is no user or the
     * query failed; the match is exact and case-sensitive on the trimmed nickname.
     */
    suspend fun checkUserNicknameAvailability(nickname: String) : Boolean? {
        val user = loggedIn()

        return try {
            if (user == null)
                null
            else {
                // Users record with that nick
                val record = firestore.collection("Users")
                    .whereEqualTo("userVisibleName", nickname.trim())
                    .limit(1)
                    .get()
                    .await()

                // If empty, nick is free, otherwise - not
                record.documents.isEmpty()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error in: checkUserNicknameAvailability", e)
            null
        }
    }

    suspend fun setUserProfilePhotoUrl(url: Uri) : Boolean {
        val user = loggedIn()
        val userID = user?.uid

        val photoUrl = mapOf(
            "photoLink" to url.toString(),
        )

        return try {
            if (userID.isNullOrBlank())
                false
            else {
                firestore.collection("Users")
                    .document(userID)
                    .update(photoUrl)
                    .await()
                true
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error in: setUserProfilePhotoUrl", e)
            false
        }
    }

    /**
     * The first value is success; the second is a message only when the name is taken.
     */
    suspend fun setUserNickname(nickname: String) : Pair<Boolean, String?> {
        val user = loggedIn()
        val userID = user?.uid

        val newNick = mapOf(
            "userVisibleName" to nickname.trim(),
        )

        return try {
            if (userID.isNullOrBlank())
                Pair(false, null)
            else {

                // Double-check for the nickname
                val checkRes = checkUserNicknameAvailability(nickname)
                // Only a definite false blocks the change; a null result (check failed) lets the
                // update go ahead, so a failed lookup does not stop the rename.
                if (checkRes != null && !checkRes)
                    Pair(false, "Nickname already exists")

                // Then update the nickname
                else {
                    firestore.collection("Users")
                        .document(userID)
                        .update(newNick)
                        .await()

                    Pair(true, null)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error in: setUserNickname", e)
            Pair(false, null)
        }
    }

    /**
     * arrayUnion adds only values not already stored, for example ["a","b"] plus ["b","c"] gives
     * ["a","b","c"]; the spread turns the list into the vararg it expects.
     */
    suspend fun addUserFilters(filters: List<String>) : Boolean {
        val user = loggedIn()
        val userID = user?.uid

        val addFilter = mapOf(
            "filtersList" to FieldValue.arrayUnion(*(filters.toTypedArray()))
        )

        return try {
            if (userID.isNullOrBlank())
                false
            else {
                firestore.collection("Users")
                    .document(userID)
                    .update(addFilter)
                    .await()
                true
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error in: addUserFilter", e)
            false
        }
    }

    /**
     * arrayRemove drops every stored occurrence of each given value and ignores values that are
     * absent.
     */
    suspend fun removeUserFilters(filters: List<String>) : Boolean {
        val user = loggedIn()
        val userID = user?.uid

        val removeFilters = mapOf(
            "filtersList" to FieldValue.arrayRemove(*(filters.toTypedArray()))
        )

        return try {
            if (userID.isNullOrBlank())
                false
            else {
                firestore.collection("Users")
                    .document(userID)
                    .update(removeFilters)
                    .await()
                true
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error in: removeUserFilter", e)
            false
        }
    }
    /**
     * Nothing is deleted; the profile stays in Users with visible set to false.
     */
    suspend fun removeUserProfile() : Boolean {
        val user = loggedIn()
        val userID = user?.uid
        return try {
            if (userID.isNullOrBlank())
                false
            else {
                firestore.collection("Users")
                    .document(userID)
                    .update("visible", false)
                    .await()

                true
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error in: removeUserProfile", e)
            false
        }
    }

    // ================================= User Lights =================================
    suspend fun getUsersLightsForPerson(deadName: String, dateOfDeath: String) : QuerySnapshot? {
        val user = loggedIn()
        // The month string names a top-level collection and the person is a document in it;
        // slashes become hyphens because a slash would split the document id into path segments.
        val lightsQuery = firestore.collection(dateOfDeath)
            .document(deadName.replace("/", "-"))
            .collection("Lights and Flowers")
            .orderBy("start_timestamp")
        // Results come back oldest first by start_timestamp, so updateLightTimestamp moves a light
        // to the end of this list.
        return try {
            if (user == null)
                null
            else
                lightsQuery
                    .get()
                    .await()
        } catch (e: Exception) {
            Log.e(TAG, "Error in: getUsersLightsForPerson", e)
            null
        }
    }

    suspend fun putUserLight(type: Int, content: String, nick: String, deadName: String,
                             dateOfDeath: String) : Boolean {
        // Unlike the other methods, a missing user returns false at once, outside the try block.
        val user = loggedIn() ?: return false

        // Same replacement as getUsersLightsForPerson and updateLightTimestamp, so reads find what
        // is written here.
        val corDeadName = deadName.replace("/", "-")

        // set replaces the person document each time with these two fields, creating it on the
        // first light.
        val personData = mapOf(
            "deadName" to corDeadName,
            "deathMonthYear" to dateOfDeath
        )
        val record = mapOf(
            "start_timestamp" to FieldValue.serverTimestamp(),
            "type" to type,
            "text" to content.trim(),
            "nick" to nick.trim(),
            "uID" to user.uid,
            "anonymousUser" to user.isAnonymous,
            "edited" to false
        )

        return try {
            // Person doc
            firestore.collection(dateOfDeath)
                .document(corDeadName)
                .set(personData)
                .await()

            // Add record
            val newLightDocReference = firestore.collection(dateOfDeath)
                .document(corDeadName)
                .collection("Lights and Flowers")
                .add(record)
            // The task is awaited here so that its result, read below for the new document id, is
            // ready.
            newLightDocReference.await()

            // Anonymous users get the light but no entry in a profile.
            if (!user.isAnonymous) {
                // Builds a six-character key from 62 symbols (62^6, about 56.8 billion keys) for
                // the new postedLights entry.
                val allowedChars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
                val res = (1..6)
                    .map { allowedChars.random() }
                    .joinToString("")

                // lightType is stored as text, for example type 2 becomes "2", and lightStartTime
                // uses device milliseconds rather than the server timestamp on the light itself.
                var newLightInfo = mapOf(
                    "postedLights.$res" to mapOf(
                        "lightContent" to record["text"],
                        "lightType" to record["type"].toString(),
                        "lightStartTime" to System.currentTimeMillis().toString(),
                        "monthAndYear" to dateOfDeath,
                        "deadName" to corDeadName,
                        "docReference" to newLightDocReference.result.id
                    )
                )
                firestore.collection("Users")
                    .document(user.uid)
                    .update(newLightInfo)
                    .await()
            }

            true
        } catch (e: Exception) {
            Log.e(TAG, "Error in: putUserLight", e)
            false
        }
    }

    /**
     * lightInfo must hold at least one entry, keyed by the postedLights key with the stored entry
     * map as value; only its first entry is used, and its monthAndYear and deadName locate the
     * light document.
     */
    suspend fun editUserLightContent(docID: String, newContent: String, lightInfo: Map<String, Map<String, Any?>>) : Pair<Boolean, String?> {
        val user = loggedIn()
        val userID = user?.uid
        val editedLight = mapOf(
            "text" to newContent.trim(),
            "edited" to true,
        )
        // Replaces the whole postedLights entry with the map exactly as supplied, so the caller
        // must pass the entry with its new content already in it.
        val ifLightOriginal = mapOf(
            "postedLights.${lightInfo.keys.first()}" to lightInfo.values.first()
        )

        return try {
            if (userID.isNullOrBlank())
                Pair(false, null)
            else {
                // The profile keeps only the light's id; its document lies under the person's month.
                firestore.document("${lightInfo.values.first()["monthAndYear"]}/${lightInfo.values.first()["deadName"]}/Lights and Flowers/$docID")
                      .update(editedLight)
                      .await()

                // Update the light's entry in the user's profile
                firestore.collection("Users")
                    .document(userID)
                    .update(ifLightOriginal)
                    .await()

                // The light is updated before the profile entry; if the second write fails, the
                // light keeps its new text while false is returned.
                Pair(true, null)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error in: editUserLightContent", e)
            Pair(false, null)
        }
    }

    /**
     * Sets a device-clock Timestamp rather than the server timestamp used by putUserLight; it only
     * needs a signed-in user, not the light's author.
     */
    suspend fun updateLightTimestamp(docID: String, deadName: String, monthAndYear: String) : Boolean {
        val user = loggedIn()

        val corDeadName = deadName.replace("/", "-")
        return try {
            if (user == null)
                false
            else {
                firestore.collection(monthAndYear)
                    .document(corDeadName)
                    .collection("Lights and Flowers")
                    .document(docID)
                    .update("start_timestamp", Timestamp.now())
                    .await()
                true
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error in: updateLightTimestamp", e)
            false
        }
    }

    // ================================= User Favorites =================================
    suspend fun saveFavorite(deadName: String, monthAndYear: String, titleForPhoto: String) : Boolean {
        val user = loggedIn()
        // The sanitized name forms the key and the raw name is stored in the entry; for example
        // "A. B" with "05-2020" gives the field "favorites.AB-05-2020".
        val corDeadName = sanitizeName(deadName)

        return try {
            // Anonymous users cannot keep favorites.
            if (user == null || user.isAnonymous)
                false
            else {
                // Updating this field path replaces the whole entry, so saving the same person
                // again only refreshes favoriteTime.
                var newFavoriteInfo = mapOf(
                    "favorites.$corDeadName-$monthAndYear" to mapOf(
                        "deadName" to deadName,
                        "monthAndYear" to monthAndYear,
                        "titleForPhoto" to titleForPhoto,
                        "favoriteTime" to System.currentTimeMillis().toString(),
                    )
                )
                firestore.collection("Users")
                    .document(user.uid)
                    .update(newFavoriteInfo)
                    .await()
                true
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error in: saveFavorite", e)
            false
        }
    }

    suspend fun removeFavorite(deadName: String, monthAndYear: String) : Boolean {
        val user = loggedIn()
        // The key must be built exactly as in saveFavorite, or the delete targets a field that
        // does not exist.
        val corDeadName = sanitizeName(deadName)

        return try {
            if (user == null || user.isAnonymous)
                false
            else {
                var newFavoriteInfo = mapOf(
                    "favorites.$corDeadName-$monthAndYear" to FieldValue.delete()
                )
                firestore.collection("Users")
                    .document(user.uid)
                    .update(newFavoriteInfo)
                    .await()
                true
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error in: removeFavorite", e)
            false
        }
    }

    // ================================= Death Names Wiki =================================
    suspend fun getCurrentDeathsWikiData() : QuerySnapshot? {
        val user = loggedIn()
        // Reads the whole collection with no limit or ordering.
        val deathsCollection = firestore.collection("Active Dump")
        return try {
            if (user == null)
                null
            else
                deathsCollection.get().await()
        } catch (e: Exception) {
            Log.e(TAG, "Error in: getCurrentDeathsWikiData", e)
            null
        }
    }

    suspend fun getAdditionsForMonth(monthYear: String) : QuerySnapshot? {
        val user = loggedIn()
        // Lists one month's additions from the List subcollection under that month's document,
        // sorted by name.
        val additionsQuery = firestore.collection("Additions").document(monthYear)
            .collection("List").orderBy("name")
        return try {
            if (user == null)
                null
            else
                additionsQuery.get().await()
        } catch (e: Exception) {
            Log.e(TAG, "Error in: getAdditionsForMonth", e)
            null
        }
    }

    suspend fun performDeadNameSearch(query: String) : QuerySnapshot? {
        val user = loggedIn()
        // Lowercased with the device locale and trimmed, for example "  Smith " becomes "smith",
        // and then matched as one whole element of nameIndex, not as a prefix.
        val corQuery = query.lowercase(Locale.getDefault()).trim()
        return try {
            if (user == null)
                null
            else
                firestore.collection("SearchIndex")
                    .whereArrayContains("nameIndex", corQuery)
                    .limit(100L)
                    .get().await()
        } catch (e: Exception) {
            Log.e(TAG, "Error in: performDeadNameSearch", e)
            null
        }
    }

    // ================================= FLAGS =================================
    suspend fun saveFlag(monthAndYearFlag: String, deadName: String, comment: String,
                         userNick: String, reasons: String) : Boolean {
        // Flags go to a flat collection with generated ids, so the same flag sent twice is stored
        // twice.
        val corDeadName = deadName.replace("/", "-")
        val newActiveFlagInfo = mapOf(
            "time" to monthAndYearFlag,
            "dead_name" to corDeadName,
            "comment" to comment,
            "nick" to userNick,
            "reason" to reasons
        )

        val user = loggedIn()
        return try {
            if (user == null)
                false
            else {
                // Add a flag's record
                firestore.collection("ActiveFlags")
                    .add(newActiveFlagInfo)
                    .await()

                true
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error in: saveFlag", e)
            false
        }
    }

    // ============================================================================
    suspend fun loggedIn(): FirebaseUser? {
        // Returns the signed-in user if present; otherwise each call starts an anonymous sign-in
        // and returns null if it fails.
        val auth = FirebaseAuth.getInstance()
        return auth.currentUser ?: try {
            val result = auth.signInAnonymously().await()
            result.user
        } catch (e: Exception) {
            Log.e(TAG, "Error in: logIn", e)
            null
        }
    }
}
