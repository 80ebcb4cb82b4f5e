package app.deaths.ui

import app.state.DeathsScreenViewModel

/**
 * Przekazuje zmianę linku i towarzyszącej mu flagi do stanu ViewModelu.
 */
internal class LinkChangeHandler(
    private val viewModel: DeathsScreenViewModel
) : (String, Boolean) -> Unit {
    /**
     * Both values are written on every call. The link goes to searchQuery and the flag to
     * isDataLoaded.
     */
    override fun invoke(link: String, expectedDetails: Boolean) {
        viewModel.searchQuery.value = link
        viewModel.isDataLoaded.value = expectedDetails
    }
}
