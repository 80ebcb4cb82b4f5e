package pl.bravenor.data.model.network.light

import android.net.Uri

import androidx.annotation.Keep

import java.util.Date

import com.google.firebase.firestore.PropertyName as PropertyKey

/**
 * All parameters have defaults, giving a no-argument constructor; both accessors carry each
 * PropertyKey so reads and writes use the same name.
 */
@Keep
data class LightDetails(
    var docId: String? = null,
    @get:PropertyKey("nick") @set:PropertyKey("nick") var nickname: String = "",
    @get:PropertyKey("uID") @set:PropertyKey("uID") var userId: String? = null,
    var userProfileImageUri: Uri? = null,
    var anonymousUser: Boolean? = null,
    @get:PropertyKey("text") @set:PropertyKey("text") var commentText: String = "",
    @get:PropertyKey("type") @set:PropertyKey("type") var lightType: Int = 1,
    @get:PropertyKey("start_timestamp") @set:PropertyKey("start_timestamp") var startTimestamp: Date? = Date(System.currentTimeMillis())
)
