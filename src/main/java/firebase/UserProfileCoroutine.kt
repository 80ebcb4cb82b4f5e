package firebase

import pl.bravenor.data.model.network.userprofile.UserProfile

/** The decompiled call form of [FirebaseRepository.getUserProfile]. */
suspend fun UserProfileCoroutine(repository: FirebaseRepository, uid: String?, force: Boolean): UserProfile? =
    repository.getUserProfile(uid, force)
