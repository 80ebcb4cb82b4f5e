// Stand-in for UMP's ConsentRequestParameters (user-messaging-platform).
package com.google.android.ump

/**
 * Unlike UMP, this stub offers no getter for the under-age tag.
 */
class ConsentRequestParameters private constructor(private val isTagForUnderAgeOfConsent: Boolean) {
    class Builder {
        private var underAge = false

        fun setTagForUnderAgeOfConsent(underAge: Boolean): Builder {
            this.underAge = underAge
            return this
        }

        fun build() = ConsentRequestParameters(underAge)
    }
}
