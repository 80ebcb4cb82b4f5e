/*
 * Saves a flag for a person under the view model's current date range; the write's result is not
 * read.
 */
package app.state

class SaveFlagCoroutine(
    private val viewModel: CandlesAndFlowersViewModel,
    private val deadName: String,
    private val comment: String,
    private val userNick: String,
    private val reason: String
) {
    suspend fun invoke() {
        val dateRangeText = viewModel.dateRangeText()
        viewModel.firebaseRepository.firebaseFirestore
            .saveFlag(dateRangeText, deadName, comment, userNick, reason)
    }
}
