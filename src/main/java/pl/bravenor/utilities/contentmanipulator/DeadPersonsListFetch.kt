package pl.bravenor.utilities.contentmanipulator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Parses the HTML of a "Deaths in <Month> <Year>" page into its days. [month] is the English month
 * name that heads the list (and becomes each day's month); the days end at the References heading.
 * Runs on Dispatchers.Default.
 */
suspend fun ContentManipulator.getDeadPersonsList(html: String, month: String) = withContext(Dispatchers.Default) {
    DeadPersonsListCoroutine(html, "References", month, this@getDeadPersonsList)()
}
