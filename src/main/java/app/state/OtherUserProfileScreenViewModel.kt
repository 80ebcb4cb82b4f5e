/*
 * Loads another user's profile off the main thread and copies its photo link, visible name, last
 * active time and posted lights into Compose state for the profile screen.
 */
package app.state

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import firebase.FirebaseRepository
import firebase.UserProfileCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class OtherUserProfileScreenViewModel(private val firebaseRepository: FirebaseRepository): ViewModel() {
    
    val photoLink = mutableStateOf<String?>(null)
    val userVisibleName = mutableStateOf<String?>(null)
    val lastActiveTime = mutableStateOf<Date?>(null)
    val postedLights = mutableStateOf<Map<String, Any>?>(null)
    
    
    /**
     * When no profile comes back, all four values become null, which clears anything shown before.
     */
    suspend fun getUserProfileDataAsState(user: String?) {
        val userProfileData = withContext(Dispatchers.IO) {
            UserProfileCoroutine(firebaseRepository, user, false)
        }
        photoLink.value = userProfileData?.photoLink
        userVisibleName.value = userProfileData?.userVisibleName
        lastActiveTime.value = userProfileData?.lastActiveTime
        postedLights.value = userProfileData?.postedLights
    }
}
