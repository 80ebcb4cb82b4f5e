package app.state

class SaveFlagCoroutine(
    private val viewModel: CandlesAndFlowersViewModel,
    private val deadName: String,
    private val flagCode: String,
    private val lightId: String,
    private val sessionId: String
) {
    /**
     * Saves under the current date range. The shown list is not reloaded afterwards.
     */
    suspend fun invoke() {
        val dateRangeText = viewModel.dateRangeText()
        viewModel.firebaseRepository.firebaseFirestore
            .saveFlag(dateRangeText, deadName, flagCode, lightId, sessionId)
    }
}
