/*
 * Navigates to another user's profile route built from the entry's user id.
 */
package app.deaths.ui

import androidx.navigation.NavController
import pl.bravenor.data.model.network.light.LightDetails

/**
 * Otwiera profil autora wpisu, o ile nie jest on anonimowy.
 */
class OpenUserProfileAction(
    private val details: LightDetails,
    private val navigator: NavController
) : () -> Unit {
    override fun invoke() {
        // Only an explicit false passes, and a null userId also skips navigation; userId 42 gives
        // route otherUserProfile/42.
        if (details.anonymousUser == false) {
            details.userId?.let { userId ->
                navigator.navigate(
                    route = "otherUserProfile/$userId"
                )
            }
        }
    }
}
