/*
 * Updates a light's timestamp for the view model's date range. Only on success does it remove that
 * person's cached lights and reload them. It returns the repository's flag.
 */
package app.state

class RefreshLightCoroutine(
    private val viewModel: CandlesAndFlowersViewModel,
    private val lightId: String,
    private val deadName: String
) {
    suspend fun invoke(): Boolean {
        val repo = viewModel.firebaseRepository
        val dateRangeText = viewModel.dateRangeText()
        val refreshed = repo.firebaseFirestore.updateLightTimestamp(lightId, deadName, dateRangeText)
        if (!refreshed) {
            return refreshed
        }

        repo.dataCache.lightsByPerson.remove(deadName)
        viewModel.getLightsForPerson(deadName)
        return refreshed
    }
}
