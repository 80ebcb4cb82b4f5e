/*
 * Holds the page-parsing helpers and the data classes that parsed death listings are stored in.
 * PageParser.parseLifespan turns a death-year text into an age and a years-since count, and
 * fetchDocument runs url.parseHtmlFromUrl() on Dispatchers.Default rather than on the caller's
 * thread. DeadPersons groups the SingleDeadPerson entries for one day and month.
 */
package pl.bravenor.utilities.contentmanipulator

import androidx.annotation.Keep
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.nodes.Element

interface ContentManipulator {

    object PageParser {

        // Returns the age at death and how many years ago the death happened
        fun parseLifespan(element: Element): Pair<String?, Int?> {
            // Expects text such as "1990 (b. 1920)": the death year is the first word, and the
            // birth year sits between the last "(b. " and the next ")". For "44 BC (b. 100 BC)"
            // both years become negative, so the age is -44 - (-100) = 56.
            val year = element.text()
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)

            val yearDied =
                if (year.substringAfter(" ")
                        .startsWith("BC")
                ) year.substringBefore(" ").substringBefore(" BC")
                    .toIntOrNull()
                    ?.let { -it } else year.substringBefore(" ")
                    .toIntOrNull()
            val yearBorn =
                if (year.substringAfterLast("(b. ").substringBefore(")").contains("BC"))
                    year.substringAfterLast("(b. ").substringBefore(")").substringBefore(" BC").toIntOrNull()
                        ?.let { -it } else year.substringAfterLast("(b. ").substringBefore(")").toIntOrNull()
            // Age needs both years. With only a death year the age is null, and with no parsable
            // death year both results are null.
            return if (yearDied != null && yearBorn != null) {
                (yearDied - yearBorn).toString() to currentYear - yearDied
            } else if (yearDied != null) {
                null to currentYear - (yearDied)
            } else {
                null to null
            }
        }

        suspend fun fetchDocument(url: String) = withContext(Dispatchers.Default) {
            url.parseHtmlFromUrl()
        }
    }

    @Keep
    data class DeadPersons(
        val day: Int,
        val month: String,
        var deadPersons : List<SingleDeadPerson>
    ) {
        data class SingleDeadPerson(
            val name: String,
            val age: String?,
            val anniversaryDiedYearsAgo: Int? = null,
            val shortBio: String,
            val nationality: String?,
            val causeOfDeath: String?,
            val wikiLink: String?,
            val sourceLink: String?,
            val personNameForPhoto: String?,
            var isItNewPerson: Boolean,
            val additionalImageName: String? = null
        )
    }
}
