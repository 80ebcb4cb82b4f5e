/*
 * Suspending job that asks the profile view model for profile data, passing false.
 */
package app.deaths.ui

import app.state.ProfileScreenViewModel

internal suspend fun TopBarRefreshJob(viewModel: ProfileScreenViewModel) {
    viewModel.getUserProfileDataAsState(false)
}
