// Stand-in for Wikipedia's MediaWiki action API (en.wikipedia.org/w/api.php) and its image files.
package wikipedia.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/*
 * A small HTTP server on localhost that answers the three calls the app makes, from plain files in
 * a data folder (older page markup: <h2><span class="mw-headline" id="...">):
 *
 *  - action=parse&page=<title>: the page's HTML from "<title>.html" (spaces as underscores, e.g.
 *    "Deaths_in_May_2024.html", "May_6.html"). When that file is missing, a template is used if
 *    there is one: "Deaths_in_{{MONTH}}_{{YEAR}}.html" or "{{MONTH}}_{{DAY}}.html", with
 *    {{MONTH}}, {{YEAR}} and {{DAY}} in its text replaced by the asked page's. No file: MediaWiki's
 *    "missingtitle" error.
 *  - action=query&prop=pageimages&titles=<title>&pithumbsize=<n>: the article's image is the file
 *    "images/<title>.<jpg|jpeg|png|gif>"; its original is served at <base>images/<file> and its
 *    thumbnail at <base>thumb/<n>px-<file> (the same bytes). No image: the page is missing.
 *  - action=query&prop=imageinfo&titles=File:<file>: the file's extmetadata; "images/<file>.json"
 *    may hold {"Artist": "<html>", "ImageDescription": "<html>"}.
 *
 * Start it with WikipediaStandIn(dataFolder).start() and point the app at it with the system property
 * wikipedia.baseUrl = baseUrl.
 */
class WikipediaStandIn(private val dataDir: File, port: Int = 0) {

    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    val baseUrl: String get() = "http://localhost:${server.address.port}/"

    init {
        server.createContext("/w/api.php") { exchange -> exchange.use { api(it) } }
        server.createContext("/images/") { exchange -> exchange.use { image(it, it.requestURI.path.removePrefix("/images/")) } }
        server.createContext("/thumb/") { exchange ->
            exchange.use { image(it, it.requestURI.path.removePrefix("/thumb/").substringAfter("px-")) }
        }
    }

    fun start(): WikipediaStandIn = apply { server.start() }

    fun stop() = server.stop(0)

    private fun api(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }
        val answer = when {
            query["action"] == "parse" -> parse(query["page"].orEmpty())
            query["prop"] == "pageimages" -> pageImages(query["titles"].orEmpty(), query["pithumbsize"] ?: "50")
            query["prop"] == "imageinfo" -> imageInfo(query["titles"].orEmpty())
            else -> error("badvalue", "Unrecognized request.")
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().toByteArray())
    }

    private fun parse(page: String): JsonObject {
        val title = page.replace(' ', '_')
        val html = File(dataDir, "$title.html").takeIf { it.isFile }?.readText() ?: template(title)
            ?: return error("missingtitle", "The page you specified doesn't exist.")
        val text = JsonObject().apply { addProperty("*", html) }
        val parse = JsonObject().apply {
            addProperty("title", title.replace('_', ' '))
            // A hash of the title cut to 24 bits, not a stored page id as on MediaWiki, so
            // different titles can share an id.
            addProperty("pageid", title.hashCode() and 0xffffff)
            // Every page reports revision 1, where MediaWiki gives the page's current revision id.
            addProperty("revid", 1)
            add("text", text)
        }
        return JsonObject().apply { add("parse", parse) }
    }

    private fun template(title: String): String? {
        val month = Regex("^Deaths_in_([A-Za-z]+)_(\\d+)$").find(title)
        val day = Regex("^([A-Za-z]+)_(\\d+)$").find(title)
        return when {
            month != null -> File(dataDir, "Deaths_in_{{MONTH}}_{{YEAR}}.html").takeIf { it.isFile }?.readText()
                ?.replace("{{MONTH}}", month.groupValues[1])?.replace("{{YEAR}}", month.groupValues[2])
            day != null -> File(dataDir, "{{MONTH}}_{{DAY}}.html").takeIf { it.isFile }?.readText()
                ?.replace("{{MONTH}}", day.groupValues[1])?.replace("{{DAY}}", day.groupValues[2])
            else -> null
        }
    }

    private fun imageFile(name: String): File? =
        listOf("", ".jpg", ".jpeg", ".png", ".gif").map { File(dataDir, "images/$name$it") }
            .firstOrNull { it.isFile && it.extension.lowercase() in setOf("jpg", "jpeg", "png", "gif") }

    private fun pageImages(titles: String, size: String): JsonObject {
        // Only one title is handled; MediaWiki splits titles on | and answers for each.
        val title = titles.replace('_', ' ')
        val file = imageFile(title.replace(' ', '_'))
        val page = JsonObject().apply {
            addProperty("ns", 0)
            addProperty("title", title)
        }
        val id = if (file == null) {
            page.addProperty("missing", "")
            "-1"
        } else {
            val id = title.hashCode() and 0xffffff
            page.addProperty("pageid", id)
            page.addProperty("pageimage", file.name)
            page.add("thumbnail", JsonObject().apply {
                addProperty("source", "${baseUrl}thumb/${size}px-${file.name}")
                // Both sides are the requested size (50 if it is not a number) whatever the
                // image's shape, while MediaWiki scales the thumbnail to keep its proportions.
                addProperty("width", size.toIntOrNull() ?: 50)
                addProperty("height", size.toIntOrNull() ?: 50)
            })
            page.add("original", JsonObject().apply {
                addProperty("source", "${baseUrl}images/${file.name}")
                // The original also gets the requested size, not the file's real dimensions as
                // MediaWiki gives.
                addProperty("width", size.toIntOrNull() ?: 50)
                addProperty("height", size.toIntOrNull() ?: 50)
            })
            id.toString()
        }
        return pages(JsonObject().apply { add(id, page) })
    }

    private fun imageInfo(titles: String): JsonObject {
        val name = titles.substringAfter(":").replace(' ', '_')
        val title = "File:" + name.replace('_', ' ')
        val page = JsonObject().apply {
            addProperty("ns", 6)
            addProperty("title", title)
            addProperty("missing", "")
        }
        if (imageFile(name) != null) {
            val metadata = File(dataDir, "images/$name.json").takeIf { it.isFile }
                ?.let { JsonParser.parseString(it.readText()).asJsonObject } ?: JsonObject()
            val extmetadata = JsonObject()
            metadata.entrySet().forEach { (key, value) ->
                extmetadata.add(key, JsonObject().apply {
                    add("value", value)
                    addProperty("source", "commons-desc-page")
                })
            }
            page.addProperty("known", "")
            page.addProperty("imagerepository", "shared")
            page.add("imageinfo", JsonArray().apply { add(JsonObject().apply { add("extmetadata", extmetadata) }) })
        }
        return pages(JsonObject().apply { add("-1", page) })
    }

    private fun pages(pages: JsonObject) = JsonObject().apply {
        addProperty("batchcomplete", "")
        add("query", JsonObject().apply { add("pages", pages) })
    }

    private fun error(code: String, info: String) = JsonObject().apply {
        add("error", JsonObject().apply {
            addProperty("code", code)
            addProperty("info", info)
        })
    }

    private fun image(exchange: HttpExchange, name: String) {
        val file = imageFile(name)
        if (file == null) {
            send(exchange, 404, "text/plain", "Not found".toByteArray())
        } else {
            val type = if (file.extension.lowercase() == "jpg") "jpeg" else file.extension.lowercase()
            send(exchange, 200, "image/$type", file.readBytes())
        }
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }
}
