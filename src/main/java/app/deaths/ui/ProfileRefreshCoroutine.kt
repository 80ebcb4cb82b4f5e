/*
 * Suspends until removeUserFromDbAndCache on the profile view model returns.
 */
package app.deaths.ui

import app.state.ProfileScreenViewModel

private suspend fun profileRefresh(actions: ProfileScreenViewModel) {
    actions.removeUserFromDbAndCache()
}
