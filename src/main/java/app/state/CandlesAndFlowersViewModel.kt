/*
 * Holds the lights shown for one person and the suspend actions that load, add, refresh and flag
 * them, all keyed by the date range string from dateRangeText. getLightsForPerson fetches lights
 * on the IO dispatcher, looks up the author profile of each non-anonymous light, drops the lights
 * it may not show, and replaces the observable list. putLightForPerson and refreshLight clear that
 * person's cache entry and reload only when the write reports success. saveFlag writes and reloads
 * nothing.
 */
package app.state

import android.net.Uri
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import date.DateFactory
import firebase.FirebaseRepository
import helpers.ConstelarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.bravenor.data.model.network.light.LightDetails
import pl.bravenor.data.model.network.userprofile.UserProfile
import preferences.SharedPreferencesHandler

class CandlesAndFlowersViewModel(
    val dateFactory: DateFactory,
    val constelarHelper: ConstelarHelper?,
    val firebaseRepository: FirebaseRepository,
    val sharedPreferencesHandler: SharedPreferencesHandler
) : ViewModel() {
    /**
     * Compose snapshot list read by the UI; each successful load replaces its whole contents
     * rather than appending.
     */
    val lights = mutableStateListOf<LightDetails>()
    val counterState = mutableIntStateOf(0)
    // The icons of light types 1..4 (one per entry of R.array.light_names), as shown while lit.
    val lightOptions = LightOptions((1..4).mapNotNull { constelarHelper?.iconPairFor(it, System.currentTimeMillis() / 1000)?.first })
    /**
     * Range start and end joined by one space; every repository call in this class passes this
     * string as its date key, so changing the format changes which lights are read and written.
     */
    fun dateRangeText(): String = dateFactory.rangeStart() + " " + dateFactory.rangeEnd()

    suspend fun getLightsForPerson(personName: String?) {
        // A null or blank name returns at once and leaves the current lights unchanged.
        if (personName.isNullOrBlank()) return
        val dateRange = dateRangeText()
        val lightsFromServer =
            withContext(Dispatchers.IO) { firebaseRepository.getLightsForPerson(personName, dateRange) }
                ?: return
        // A rejected light is recorded as null and removed by filterNotNull at the end, so the
        // kept lights stay in server order.
        val lightDetails = mutableListOf<LightDetails?>()

        for (it in lightsFromServer) {
            // Lights whose anonymousUser is true or null skip the profile lookup and are kept
            // unchanged.
            if (it.anonymousUser == false) {
                val userId = it.userId
                if (userId != null) {
                    // One profile fetch per non-anonymous light, run one after another, so five
                    // such lights cost five sequential calls.
                    val userProfile = withContext(Dispatchers.IO) {
                        firebaseRepository.getUserProfile(
                            userId,
                            false
                        )
                    }
                    if (userProfile != null) {
                        if (userProfile.visible == true) {
                            // A null or blank photoLink gives a null Uri instead of parsing an
                            // empty string.
                            it.userProfileImageUri = (
                                if (userProfile.photoLink.isNullOrBlank()) null
                                else Uri.parse(userProfile.photoLink)
                            )
                            it.nickname = userProfile.userVisibleName
                        } else {
                            // Hidden profiles are only shown to their owner
                            val firebaseAuth = FirebaseAuth.getInstance()
                            val user = firebaseAuth.getCurrentUser()
                            val uid = user?.getUid()
                            // With no signed-in user uid is null, which never equals the non-null
                            // userId, so the light is dropped.
                            if (userId == uid) {
                                it.userProfileImageUri = (
                                    if (userProfile.photoLink.isNullOrBlank()) null
                                    else Uri.parse(userProfile.photoLink)
                                )
                                it.nickname = userProfile.userVisibleName
                            } else {
                                lightDetails.add(null)
                                continue
                            }
                        }
                    } else {
                        // A light whose profile cannot be loaded is dropped.
                        lightDetails.add(null)
                        continue
                    }
                } else {
                    // A non-anonymous light without a userId is dropped.
                    lightDetails.add(null)
                    continue
                }
            }
            lightDetails.add(it)
        }
        // Example: three lights from the server, one from another user's hidden profile, leave two
        // entries here.
        if (this.lights.isNotEmpty()) this.lights.clear()
        this.lights.addAll(lightDetails.filterNotNull())
    }

    suspend fun putLightForPerson(type: Int, content: String, nick: String, deadName: String) {
        val dateRangeText = dateRangeText()
        // When putUserLight returns false, the cache and the lights list are left as they were.
        if (firebaseRepository.firebaseFirestore.putUserLight(
                type,
                content,
                nick,
                deadName,
                dateRangeText
            )
        ) {
            // deadName is both the cache key and the person to reload. Both happen only when the put
            // succeeds.
            firebaseRepository.dataCache.lightsByPerson.remove(deadName)
            getLightsForPerson(deadName)
        }
    }

    /**
     * Returns the repository's success flag; the cache entry is cleared and the person reloaded
     * only when it is true.
     */
    suspend fun refreshLight(lightId: String, deadName: String): Boolean {
        val dateRangeText = dateRangeText()
        val refreshed = firebaseRepository.firebaseFirestore.updateLightTimestamp(lightId, deadName, dateRangeText)
        if (refreshed) {
            firebaseRepository.dataCache.lightsByPerson.remove(deadName)
            getLightsForPerson(deadName)
        }
        return refreshed
    }

    /**
     * The flag is written under the current date range; its result is not checked and the lights
     * are not reloaded.
     */
    suspend fun saveFlag(deadName: String, comment: String, userNick: String, reason: String) {
        val dateRangeText = dateRangeText()
        firebaseRepository.firebaseFirestore.saveFlag(dateRangeText, deadName, comment, userNick, reason)
    }
}
