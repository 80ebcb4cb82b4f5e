/*
 * Turns an article's HTML into a single group of dead persons: boxes, images, headings and
 * references are stripped, then each list item under the Deaths heading whose first matching link
 * has text becomes a SingleDeadPerson. It runs on the default dispatcher, and any exception while
 * reading the list yields an empty group.
 */
package pl.bravenor.utilities.contentmanipulator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

suspend fun ContentManipulator.getDeathsAnniversaries(html: String) = withContext(Dispatchers.Default) {
    val document = Jsoup.parse(html)
    // Removal happens in place, so filteredDoc is the same document with those elements gone.
    val filteredDoc = with(document) {
        select(
            ".infobox,.nowrap.metadata,img,h3, h4," +
                    "figure,.thumb,.mw-editsection,.reference" +
                    ",.mw-ref,.toc,.hatnote,head,.vertical-navbox" +
                    ",.gallery,.wikitablestyle"
        ).remove()
        this
    }
    val deaths = try {
        val allElements = filteredDoc.select("h2:contains(Deaths) ~ h2, h2:contains(Deaths) ~ ul > li")
        // Only the entries before the next section heading belong to the deaths list
        allElements.takeWhile { !it.`is`("h2") }.mapNotNull { element ->
            val itemToReturn: Pair<String, String>? = run {
                val link = element.selectFirst(
                    "a[title~=((?!AD|BC).)((?!BC))([a-zA-Z])]"
                )
                if (link != null) {
                    val name = link.text()
                    val photo = link.attr("title")
                    name to photo
                } else null
            }
            itemToReturn?.let {
                val (nm, photo) = it
                // Items with blank link text become null and are dropped by mapNotNull.
                if (nm.isNullOrBlank()) return@let null
                val lifespan = ContentManipulator.PageParser.parseLifespan(element)
                // The description is the item text after its first ", " plus a period, so "X,
                // English actor" gives "English actor."; with no comma the whole text is kept.
                ContentManipulator.DeadPersons.SingleDeadPerson(
                    nm,
                    lifespan.first,
                    lifespan.second,
                    element.text().substringAfter(", ").plus("."),
                    null,
                    null,
                    if (photo.isNullOrBlank()) null else "https://en.wikipedia.org/wiki/$photo",
                    null,
                    photo,
                    false
                )
            }
        }.toList()
    } catch (e: Exception) {
        emptyList()
    }
    listOf(
        ContentManipulator.DeadPersons(0, "", deaths)
    )

}
