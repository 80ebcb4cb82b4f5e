/*
 * Generates a random display name for a newly signed-in user, saves it to shared preferences and,
 * for a non-anonymous account, writes a profile with the user's filters through the Firestore
 * helper. All three lateinit dependencies must be assigned before addUserProfileToDatabaseAndPrefs
 * runs, or Kotlin throws on first access.
 */
package app.state

import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import filters.FiltersRepository
import firebase.FirebaseRepository
import preferences.SharedPreferencesHandler

class SignInScreenViewModel: ViewModel() {
    lateinit var preferences: SharedPreferencesHandler
    lateinit var userRepository: FiltersRepository
    lateinit var firebaseRepository: FirebaseRepository

    suspend fun addUserProfileToDatabaseAndPrefs(): Boolean {
        val adjectives = listOf(
            "Sad", "Blue", "Down", "Glum", "Gloomy",
            "Sombre", "Morose", "Dreary", "Sullen", "Mourn",
            "Tearful", "Pained", "Sorry", "Unhappy", "Low",
            "Grim", "Dismal", "Bleak", "Crushed", "Dejected",
            "Despair", "Forlorn", "Grieved", "Hurt", "Lonely",
            "Miserly", "Moody", "Pensive", "Somber", "Sorrow",
            "Trouble", "Unlit", "Weepy", "Woeful", "Worried",
            "Wounded", "Aching", "Bitter", "Broken", "Choked",
            "Crying", "Dark"
        )

        val nouns = listOf(
            "Tears", "Sorrow", "Grief", "Pain", "Loss",
            "Cry", "Woe", "Hurt", "Gloom", "Misery",
            "Regret", "Anguish", "Despair", "Mourning", "Heart",
            "Shadow", "Doubt", "Agony", "Ruin", "Fears",
            "Guilt", "Blues", "Sigh", "Moan", "Cloud",
            "Storm", "Rain", "Night", "Dusk", "Grief",
            "Sobs", "Ache", "Thorn", "Sting", "Scar",
            "Wound", "Fall", "Dread", "Pangs", "Stress"
        )

        // An adjective, a noun and a four-digit number are concatenated, so "Grim" + "Rain" + 4821
        // gives "GrimRain4821"; nothing here checks that the name is unique.
        val username = adjectives.random() +
                nouns.random() +
                (1000..9999).random()

        val filters = userRepository.getFilters()

        // The name is stored locally before the account check, so it is kept even when no remote
        // write happens or that write fails.
        preferences.sharedPreferences.edit().putString("userVisibleUsername", username).apply()

        // No signed-in user or an anonymous one: nothing to store remotely
        return if (FirebaseAuth.getInstance().currentUser?.isAnonymous != false) {
            true
        } else firebaseRepository.firebaseFirestore.addUserProfile(username, filters)
    }
}
