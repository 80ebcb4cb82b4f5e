package pl.bravenor.utilities.contentmanipulator

import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/** Downloads the page at this URL and parses it as HTML. */
fun String.parseHtmlFromUrl(): Document = Jsoup.connect(this).get()
