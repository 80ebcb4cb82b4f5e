/*
 * Parses the given markup on the default dispatcher and returns only its text, without tags.
 */
package pl.bravenor.utilities.contentmanipulator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

suspend fun ContentManipulator.removeHtml(text: String): String = withContext(Dispatchers.Default) {
    val doc = Jsoup.parse(text)
    doc.text()
}
