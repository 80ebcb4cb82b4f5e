/*
 * Writes the given link into the view model's search query and then the Boolean into isDataLoaded.
 */
package app.deaths.ui

import app.state.DeathsScreenViewModel

class LinkSelectionHandler(private val viewModel: DeathsScreenViewModel) : (String, Boolean) -> Unit {
    override fun invoke(link: String, isLoaded: Boolean) {
        viewModel.searchQuery.value = link
        viewModel.isDataLoaded.value = isLoaded
    }
}
