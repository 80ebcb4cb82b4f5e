/*
 * Holds a user's profile in mutable fields that all have defaults, so it can be built with no
 * arguments; registerTime and lastActiveTime both default to the moment of construction.
 */
package pl.bravenor.data.model.network.userprofile

import androidx.annotation.Keep
import java.util.Date

@Keep
data class UserProfile(
    var userVisibleName: String = "",
    var shortDescription: String = "",
    var photoLink: String = "",
    var watchlist: List<String> = emptyList(),
    var filtersList: List<String> = emptyList(),
    var favorites: Map<String, Map<String, String>> = emptyMap(),
    var postedLights: Map<String, Map<String, String>> = emptyMap(),
    var registerTime: Date = Date(System.currentTimeMillis()),
    var lastActiveTime: Date = Date(System.currentTimeMillis()),
    var blocked: Boolean = false,
    var visible: Boolean = false
)
