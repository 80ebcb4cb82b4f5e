/*
 * Turns a page's HTML into per-day lists of deaths for one month. invoke parses the string with
 * Jsoup and collects the href of every external reference link in page order. It then strips the
 * day headings that follow the section marked by sectionId and hands each h3 after the h2
 * containing sectionTitle to parseSection. parseSection reads the day number from the heading and
 * splits each leaf list item's text into name, age, bio, nationality and a cause-of-death label.
 * It also looks up the item's wiki link, source link and photo title. Days whose heading is not
 * followed by a non-empty list are dropped.
 */
package pl.bravenor.utilities.contentmanipulator

import java.util.Locale
import java.util.regex.Pattern
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

class DeadPersonsListCoroutine(
    private val html: String,
    private val sectionId: String,
    private val sectionTitle: String,
    private val manipulator: ContentManipulator
) {
    operator fun invoke(): List<ContentManipulator.DeadPersons> {
        val document = Jsoup.parse(html)

        //get sources
        val elements = document.select("ol.references > li > span.reference-text > a.external")
        // Kept in page order so that a reference marker "[n]" in an entry maps to sources[n - 1]
        // in parseSection.
        val sources = arrayListOf<String>()
        elements.forEach {
            if (it.hasAttr("href"))
                sources.add(it.attr("href"))
        }
        // The ~ combinator removes every later h3 sibling. When the sectionId heading comes after
        // the month heading, the selection below therefore only finds day headings between the
        // two.
        document.select("h2:has(span#$sectionId) ~ h3").remove()
        //get sections
        val sections = document.select("h2:contains($sectionTitle) ~ h3")
        // Sections that parseSection rejects come back null and are dropped, so the result can
        // hold fewer days than there are headings.
        return sections.mapNotNull { section -> parseSection(section, sources, sectionTitle) }
    }

    private fun parseSection(
        section: Element,
        sources: MutableList<String>,
        sectionTitle: String
    ): ContentManipulator.DeadPersons? {
        // The day's list must be the element right after its heading. A missing sibling, a non-ul
        // element or a ul with no text each yields null.
        val head = section.nextElementSibling()
        return if (head != null) {
            if (head.`is`("ul")) {
                if (head.hasText()) {
                    val dayHtml = section.select("span.mw-headline")
                    val dayString = dayHtml.text()
                    // Throws NumberFormatException if the heading text is not a plain integer,
                    // e.g. "5 March". It is not caught here, so it leaves invoke.
                    val day = dayString.toInt()
                    // Only leaf items are taken, so a bullet that wraps a nested list contributes
                    // its inner entries rather than their combined text.
                    val items = head.select("li:not(:has(li))")
                    val deadPeople: List<ContentManipulator.DeadPersons.SingleDeadPerson> = items.map {
                        val elementText = it.text()
                        // text without reference markers such as [1] or [a]
                        val cleanText = Pattern.compile("\\[\\d+]|\\[\\D+?]").matcher(elementText).replaceAll("")
                        // Entries are read as "Name, age, bio, cause". For "Name Surname, 85,
                        // American actor, cancer." the name is "Name Surname".
                        val name = cleanText
                            .substringBefore(",")
                            .removeSuffix(" ")
                        // The second comma field is accepted only as digits, or two digit runs
                        // joined by one character, e.g. "85" or "84–85". If the age is absent, the
                        // field is text such as "American actor" and gives null.
                        val age = cleanText.substringAfter(", ").substringBefore(", ").let {
                            if (Pattern.compile("^(\\d+|\\d+\\D\\d+)$").matcher(it).find()) {
                                it
                            } else {
                                null
                            }
                        }
                        // With an age, the bio starts after "85, ", giving "American actor,
                        // cancer.". Without one it is everything after the first ", ", or the
                        // whole text if there is none. A lowercase first letter is then
                        // title-cased using the default locale.
                        val shortBio = if (age == null) {
                            cleanText.substringAfter(", ").replaceFirstChar { char ->
                                if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
                            }
                        } else {
                            cleanText.substringAfter("$age, ").replaceFirstChar { char ->
                                if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
                            }
                        }
                        // The bio's first word is taken as nationality unless it contains a digit,
                        // period or comma. Words of three characters or fewer are discarded, so
                        // "American" passes while "Pop" or "83" give null.
                        var nationality =
                            shortBio.substringBefore(" ").takeIf { !Pattern.compile("\\d|[.,]").matcher(it).find() }
                                .let {
                                    if ((it?.length ?: 0) > 3) it else null
                                }
                        if (nationality == "English") nationality = "British"
                        // If the word contains South, New, Sri or North, it is joined with the
                        // next word of the bio, e.g. "Northern" becomes "Northern Irish". When no
                        // following word matches, the single word stays.
                        nationality = if (Pattern.compile("South|New|Sri|North")
                                .matcher(nationality ?: "").find()
                        ) {
                            Regex(
                                Regex.escape(nationality ?: "") + "\\s\\w+"
                            ).find(shortBio)?.value ?: nationality
                        } else {
                            nationality
                        }
                        // Only the bio's last comma field is classified, or the whole bio if it
                        // has no comma. Matching is case-insensitive on substrings, and the first
                        // matching branch wins, so "pneumonia and heart failure" gives
                        // "Pneumonia". The lookahead skips heart or cardiac when surgery follows,
                        // so "complications from heart surgery" falls through to "Surgery
                        // complic.".
                        val causeOfDeath = shortBio.substringAfterLast(",").let {
                            when {
                                it.contains(Regex("covid", RegexOption.IGNORE_CASE)) -> {
                                    "COVID-19"
                                }

                                it.contains(Regex("pneumonia", RegexOption.IGNORE_CASE)) -> {
                                    "Pneumonia"
                                }

                                it.contains(Regex("traffic collision", RegexOption.IGNORE_CASE)) -> {
                                    "Traffic collision"
                                }

                                it.contains(Regex("(heart|cardiac)(?!.*surgery)", RegexOption.IGNORE_CASE)) -> {
                                    "Heart disease"
                                }

                                it.contains(Regex("cancer|leukemia|lymphoma|sarcoma|myelodysplasia|glioblastoma", RegexOption.IGNORE_CASE)) -> {
                                    "Cancer"
                                }

                                it.contains(Regex("shot|bombing", RegexOption.IGNORE_CASE)) -> {
                                    "Murder"
                                }

                                it.contains(Regex("vascular disease", RegexOption.IGNORE_CASE)) -> {
                                    "Vascular disease"
                                }

                                it.contains(Regex("intracerebral hemorrhage|brain hemorrhage|stroke|cerebral hemorrhage", RegexOption.IGNORE_CASE)) -> {
                                    "Stroke"
                                }

                                it.contains(Regex("dementia", RegexOption.IGNORE_CASE)) -> {
                                    "Dementia"
                                }

                                it.contains(Regex("pulmonary", RegexOption.IGNORE_CASE)) -> {
                                    "Pulmonary embolism"
                                }

                                it.contains(Regex("pancreatitis", RegexOption.IGNORE_CASE)) -> {
                                    "Pancreatitis"
                                }

                                it.contains(Regex("complications.*surgery", RegexOption.IGNORE_CASE)) -> {
                                    "Surgery complic."
                                }

                                it.contains(Regex("respiratory failure", RegexOption.IGNORE_CASE)) -> {
                                    "Respiratory fail."
                                }

                                it.contains(Regex("execution", RegexOption.IGNORE_CASE)) -> {
                                    "Execution"
                                }

                                it.contains(Regex("suicide", RegexOption.IGNORE_CASE)) -> {
                                    "Suicide"
                                }

                                it.contains(Regex("alzheimer", RegexOption.IGNORE_CASE)) -> {
                                    "Alzheimer"
                                }

                                it.contains(Regex("diabetes", RegexOption.IGNORE_CASE)) -> {
                                    "Diabetes complic."
                                }

                                it.contains(Regex("digestive", RegexOption.IGNORE_CASE)) -> {
                                    "Digestive disease"
                                }

                                it.contains(Regex("lung disease", RegexOption.IGNORE_CASE)) -> {
                                    "Lung disease"
                                }

                                it.contains(Regex("sclerosis", RegexOption.IGNORE_CASE)) -> {
                                    "Sclerosis"
                                }

                                it.contains(Regex("liver failure", RegexOption.IGNORE_CASE)) -> {
                                    "Liver failure"
                                }

                                it.contains(Regex("fall", RegexOption.IGNORE_CASE)) -> {
                                    "Fall injuries"
                                }

                                it.contains(Regex("brain aneurysm", RegexOption.IGNORE_CASE)) -> {
                                    "Brain aneurysm"
                                }

                                it.contains(Regex("Parkinson", RegexOption.IGNORE_CASE)) -> {
                                    "Parkinson"
                                }

                                it.contains(Regex("drowned", RegexOption.IGNORE_CASE)) -> {
                                    "Drowned"
                                }

                                it.contains(Regex("kidney|renal", RegexOption.IGNORE_CASE)) -> {
                                    "Kidney disease"
                                }

                                it.contains(Regex("training accident", RegexOption.IGNORE_CASE)) -> {
                                    "Training accident"
                                }

                                it.contains(Regex("gastrointestinal hemorrhage", RegexOption.IGNORE_CASE)) -> {
                                    "GI bleed"
                                }

                                it.contains(Regex("substance abuse|overdose", RegexOption.IGNORE_CASE)) -> {
                                    "Substance abuse"
                                }

                                it.contains(Regex("plane|helicopter", RegexOption.IGNORE_CASE)) -> {
                                    "Aviation accident"
                                }

                                it.contains(Regex("fire", RegexOption.IGNORE_CASE)) -> {
                                    "Fire injuries"
                                }

                                it.contains(Regex("poisoning", RegexOption.IGNORE_CASE)) -> {
                                    "Poisoning"
                                }

                                else -> {
                                    "Other or unknown"
                                }
                            }
                        }
                        // The first link in the entry is read as a path on
                        // en.wikipedia.org. Blank links and ones matching index.php are dropped.
                        val wikiLink =
                            it.selectFirst("a[href]")?.attr("href")?.takeIf { link ->
                                link.isNotBlank() && !Pattern.compile("index.php").matcher(link).find()
                            }?.let { link -> "https://en.wikipedia.org" + link }
                        // Uses the raw text because cleanText has the markers removed. Only the
                        // last marker counts, e.g. "[3]" gives sources[2]. Letter markers and
                        // out-of-range numbers give null.
                        val sourceNumber = it.text().substringAfterLast("[").substringBefore("]").toIntOrNull()
                        val sourceLink = if (sourceNumber != null && sources.isNotEmpty()) {
                            sources.getOrNull(sourceNumber - 1)
                        } else {
                            null
                        }
                        // The title of the first link carrying both href and title becomes the
                        // photo lookup name. With no such link, or a blank title, the value is
                        // null.
                        val personNameForPhoto = it.select("a[href][title]").let {
                            val title = it.firstNotNullOfOrNull { link ->
                                if (link.hasAttr("title")) {
                                    link.attr("title")
                                } else {
                                    null
                                }
                            } ?: ""
                            if (title.isBlank()) null else title
                        }

                        // anniversaryDiedYearsAgo and additionalImageName keep their null
                        // defaults, and every freshly parsed entry is marked new.
                        ContentManipulator.DeadPersons.SingleDeadPerson(
                            name = name,
                            age = age,
                            shortBio = shortBio,
                            nationality = nationality,
                            causeOfDeath = causeOfDeath,
                            wikiLink = wikiLink,
                            sourceLink = sourceLink,
                            personNameForPhoto = personNameForPhoto,
                            isItNewPerson = true
                        )
                    }
                    // The month field takes sectionTitle as given, not a value read from the page.
                    ContentManipulator.DeadPersons(
                        day = day,
                        month = sectionTitle,
                        deadPersons = deadPeople
                    )
                } else {
                    null
                }
            } else {
                null
            }


        } else {
            null
        }
    }
}
