package firebase

import pl.bravenor.data.model.network.userprofile.UserProfile

/** Loads a user profile through [FirebaseRepository.getUserProfile]. */
suspend fun UserProfileCoroutine(repository: FirebaseRepository, uid: String?, force: Boolean): UserProfile? =
    repository.getUserProfile(uid, force)
