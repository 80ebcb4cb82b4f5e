/*
 * Holds one search result; every parameter has a default, so Kotlin also generates a no-argument
 * constructor.
 */
package pl.bravenor.data.model.network.searchresult

import androidx.annotation.Keep
import java.util.Date

@Keep
data class SearchResult(
    var name: String = "",
    var nameForPhoto: String? = null,
    var day: Int = 0,
    var month: String = "",
    var year: Int = 0,
    var timeCreated: Date? = Date(System.currentTimeMillis())
)
