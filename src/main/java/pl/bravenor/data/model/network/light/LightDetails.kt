package pl.bravenor.data.model.network.light

import android.net.Uri

import androidx.annotation.Keep

import java.util.Date

import com.google.firebase.firestore.PropertyName

/**
 * All parameters have defaults, giving a no-argument constructor; both accessors carry each
 * PropertyName so reads and writes use the same name.
 */
@Keep
data class LightDetails(
    var docId: String? = null,
    @get:PropertyName("nick") @set:PropertyName("nick") var nickname: String = "",
    @get:PropertyName("uID") @set:PropertyName("uID") var userId: String? = null,
    var userProfileImageUri: Uri? = null,
    var anonymousUser: Boolean? = null,
    @get:PropertyName("text") @set:PropertyName("text") var commentText: String = "",
    @get:PropertyName("type") @set:PropertyName("type") var lightType: Int = 1,
    @get:PropertyName("start_timestamp") @set:PropertyName("start_timestamp") var startTimestamp: Date? = Date(System.currentTimeMillis())
)
