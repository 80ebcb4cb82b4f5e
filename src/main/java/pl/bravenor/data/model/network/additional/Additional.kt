/*
 * A mutable person record; because every field has a default, it has a no-argument constructor,
 * and @Keep stops shrinking from removing it.
 */
package pl.bravenor.data.model.network.additional

import androidx.annotation.Keep

@Keep
data class Additional(

    var name: String = "",

    var description: String = "",

    var age: Int = 0,

    var dayOfDeath: Int = 0,

    var imageName: String = "",

    var verified: Boolean = true
)
