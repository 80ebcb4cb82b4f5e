/*
 * Holds the profile screen's state as Compose mutable states and keeps it in step with the
 * Firebase-backed user profile. Loading fetches the current user's profile on the IO dispatcher
 * and copies its photo link, name, posted lights and favorites into those states. Favorite edits
 * write to Firestore, then reload with forceRefresh set while isLoading is on. Photo and nickname
 * changes first drop the user's entry from the shared profile cache, and clearCachedProfile resets
 * every state. User identity comes from FirebaseAuth's current user through the companion object.
 */
package app.state

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import firebase.FirebaseRepository
import firebase.UserProfileCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.bravenor.data.model.network.userprofile.UserProfile
import repository.images.ImagesRepository
import repository.images.UserProfileImageSave
import java.io.ByteArrayOutputStream
import preferences.SharedPreferencesHandler

class ProfileScreenViewModel(
    private val imageStorage: ImagesRepository,
    val userRepository: FirebaseRepository,
    val preferences: SharedPreferencesHandler
) : ViewModel() {
    val profilePhotoLink = mutableStateOf<String?>(null)

    val visibleUsername = mutableStateOf<String?>(null)

    val postedLights = mutableStateOf<Map<*, *>?>(null)

    val favorites = mutableStateOf<Map<String, Map<String, String>>?>(null)

    val isLoading = mutableStateOf(false)

    /**
     * Indexes are zero-based, so "January" is 0 and "December" is 11.
     */
    private val monthIndexByName = mapOf(
        "January" to 0,
        "February" to 1,
        "March" to 2,
        "April" to 3,
        "May" to 4,
        "June" to 5,
        "July" to 6,
        "August" to 7,
        "September" to 8,
        "October" to 9,
        "November" to 10,
        "December" to 11
    )

    suspend fun getUserProfileDataAsState(forceRefresh: Boolean) {
        // With no signed-in user, the method returns and leaves all states as they were.
        val userId = currentUserId() ?: return

        val userProfile: UserProfile? =
            withContext(Dispatchers.IO) {
                UserProfileCoroutine(userRepository, userId, forceRefresh)
            }

        // A null profile clears the photo link, lights and favorites, but an anonymous user's name
        // is still read from preferences.
        profilePhotoLink.value = userProfile?.photoLink

        // Anonymous users keep their chosen name only locally
        val username = if (isAnonymousUser()) {
            // This is the value that setUserProfileNickname stores after a successful change.
            preferences.sharedPreferences.getString("userVisibleUsername", null)
        } else {
            userProfile?.userVisibleName
        }

        visibleUsername.value = username
        postedLights.value = userProfile?.postedLights
        favorites.value = userProfile?.favorites
    }

    fun currentFavorites(): Map<String, Map<String, String>>? {
        return favorites.value
    }

    suspend fun removeFavorite(deadName: String, monthAndYear: String) {
        // isLoading stays true through both the Firestore write and the reload that follows it.
        isLoading.value = true
        userRepository.firebaseFirestore.removeFavorite(deadName, monthAndYear)
        getUserProfileDataAsState(forceRefresh = true)
        isLoading.value = false
    }

    fun clearCachedProfile() {
        profilePhotoLink.value = null
        visibleUsername.value = null
        postedLights.value = null
        favorites.value = null

        // The user's entry is also dropped from the shared profile cache; with no signed-in user,
        // only the states are reset.
        currentUserId()?.let { userId ->
            userRepository.dataCache.profiles.remove(userId)
        }
    }
    suspend fun removeUserFromDbAndCache() {
        // The remote profile is deleted before the local states and cache entry are cleared.
        userRepository.firebaseFirestore.removeUserProfile()
        clearCachedProfile()
    }

    suspend fun saveFavorite(deadName: String, monthAndYear: String, titleForPhoto: String) {
        isLoading.value = true
        userRepository.firebaseFirestore.saveFavorite(deadName, monthAndYear, titleForPhoto)
        getUserProfileDataAsState(true)
        isLoading.value = false
    }

    suspend fun saveUserProfileImage(bitmap: Bitmap) {
        val userId = currentUserId()

        val imageData = ByteArrayOutputStream().use { stream ->
            // Scale so the image fits within 800x800
            val maxDimension = 800f
            // A 1600x1200 bitmap gives min(0.5, 0.667) = 0.5, so 800x600. A 400x300 bitmap gives
            // scale 2 and is enlarged to 800x600, because the scale is not capped at 1.
            val scale = minOf(
                maxDimension / bitmap.width,
                maxDimension / bitmap.height
            )

            val matrix = Matrix().apply { postScale(scale, scale) }

            val resized = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )

            // The image is saved as JPEG at quality 75. Both bitmaps are then recycled, so the
            // caller must not use its bitmap after this call.
            resized.compress(Bitmap.CompressFormat.JPEG, 75, stream)

            bitmap.recycle()
            resized.recycle()

            stream.toByteArray()
        }

        val downloadUrl = withContext(Dispatchers.IO) {
            imageStorage.saveUserProfileImage(imageData)
        }

        // The upload runs even without a user id, but nothing is recorded unless it returns a URL
        // and a user is signed in.
        if (downloadUrl != null && !userId.isNullOrBlank()) {
            userRepository.dataCache.profiles.remove(userId)

            userRepository.firebaseFirestore.setUserProfilePhotoUrl(downloadUrl)
            profilePhotoLink.value = downloadUrl.toString()
        }
    }

    /**
     * Returns Firestore's result unchanged, with first meaning success, or false to null when no
     * user is signed in.
     */
    suspend fun setUserProfileNickname(nickname: String): Pair<Boolean, String?> {
        val userId = currentUserId()

        if (userId.isNullOrBlank()) {
            return false to null
        }

        // The cache entry is removed before the write, so it is gone even if the nickname change
        // fails.
        userRepository.dataCache.profiles.remove(userId)

        val result = userRepository.firebaseFirestore.setUserNickname(nickname)

        if (result.first) {
            visibleUsername.value = nickname
            preferences.sharedPreferences.edit()
                .putString("userVisibleUsername", nickname)
                .apply()
        }

        return result
    }

    // Anonymous users choose their nickname themselves (it is claimed when they post a light).
    fun isNameEditable(): Boolean = isAnonymousUser()

    companion object {

        fun isAnonymousUser(): Boolean {
            // With no signed-in user this returns true, so isNameEditable also returns true.
            return FirebaseAuth.getInstance().currentUser?.isAnonymous ?: true
        }

        fun currentUserId(): String? {
            return FirebaseAuth.getInstance().currentUser?.uid
        }
    }

    // used by deaths screen
    internal val monthIndexes: Map<String, Int> get() = monthIndexByName
}
