/*
 * Loads DeathsScreenViewModel against a local WikipediaStandIn server and checks the parsed
 * people, counts and captions. The server answers with the HTML, image and JSON files each test
 * writes into a temp directory. setUp starts the server and puts its base URL in a system
 * property, which viewModel() reads when it wires the repositories by hand. Each test must write
 * its files before it calls load or the photo loader. load and await keep running the main looper
 * until a flag changes, since the loads finish there. Every test gets its own directory, server
 * and in-memory database, and tearDown releases all three.
 */
package data

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.firestore.FirestoreRepository
import app.state.DeathsScreenViewModel
import app.state.PersonPhotoUrlLoader
import cache.DataCache
import com.google.firebase.FirebaseApp
import content.ContentRepository
import date.DateFactory
import filters.FiltersRepository
import firebase.FirebaseRepository
import helpers.ConstelarHelper
import java.io.File
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import network.WikipediaApi
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.bravenor.data.local.database.AppDatabase
import preferences.SharedPreferencesHandler
import repository.images.ImagesRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import storage.FirebaseStorageSource
import wikipedia.standin.WikipediaStandIn

/**
 * The Wikipedia-fed jobs (month list, "on this day", photos and their captions) and the local data
 * they rest on, through the classes as DI builds them, against the Wikipedia stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WikipediaDataTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * The server reads from this root: pages are written as "<title>.html", and images with their
     * ".json" metadata go under "images/".
     */
    private lateinit var dataDir: File
    private lateinit var server: WikipediaStandIn
    private lateinit var database: AppDatabase

    @Before
    fun setUp() {
        // Runs before any viewModel() call builds the Firebase-backed repositories.
        FirebaseApp.initializeApp(context)
        dataDir = Files.createTempDirectory("wikipedia").toFile()
        // Created here because the photo test writes into it without creating it first.
        File(dataDir, "images").mkdirs()
        server = WikipediaStandIn(dataDir).start()
        // Set again in each setUp, so viewModel() always targets this test's server.
        System.setProperty("wikipedia.baseUrl", server.baseUrl)
        // In-memory, so nothing stored in it survives close(); every viewModel() call within one
        // test shares this instance.
        database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    }

    @After
    fun tearDown() {
        // Stopped before the directory it reads from is deleted.
        server.stop()
        database.close()
        dataDir.deleteRecursively()
    }

    // As AppComponent and ViewModelModule build it; a new DataCache is a new app start.
    private fun viewModel(dataCache: DataCache = DataCache()): DeathsScreenViewModel {
        // Retrofit requires the base URL to end in "/"; the photo test likewise appends
        // "thumb/..." straight onto it.
        val api = Retrofit.Builder()
            .baseUrl(System.getProperty("wikipedia.baseUrl")!!)
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WikipediaApi::class.java)
        val firebaseRepository = FirebaseRepository()
        // The same DataCache also goes to ContentRepository and ImagesRepository, so one simulated
        // app start shares one cache.
        firebaseRepository.dataCache = dataCache
        firebaseRepository.firebaseFirestore = FirestoreRepository()
        return DeathsScreenViewModel(
            ContentRepository(dataCache, api),
            FiltersRepository().also { it.database = database },
            DateFactory(),
            ImagesRepository(dataCache, FirebaseStorageSource(), api),
            ConstelarHelper(2),
            firebaseRepository,
            SharedPreferencesHandler(context)
        )
    }

    /**
     * The title's third and fourth "_"-separated parts form the month heading, so
     * "Deaths_in_December_2024" gives "December 2024"; a title with fewer parts throws. The two
     * fixed footnotes let an entry cite [1] or [2] and get that footnote's link as its source.
     */
    private fun page(title: String, days: String) = File(dataDir, "$title.html").writeText(
        """<p>Deaths.</p><h2><span class="mw-headline" id="M">${title.split("_")[2]} ${title.split("_")[3]}</span></h2>
$days
<h2><span class="mw-headline" id="References">References</span></h2>
<ol class="references">
<li id="cite_note-1"><span class="reference-text"><a rel="nofollow" class="external text" href="https://news.example.org/1">Obit</a></span></li>
<li id="cite_note-2"><span class="reference-text"><a rel="nofollow" class="external text" href="https://news.example.org/2">Obit</a></span></li>
</ol>"""
    )

    /**
     * Writes one day heading whose id is the day number, then puts every item as an <li> in a
     * single list; day(3, a, b) gives heading 3 with two entries.
     */
    private fun day(day: Int, vararg items: String) =
        """<h3><span class="mw-headline" id="$day">$day</span></h3><ul>${items.joinToString("") { "<li>$it</li>" }}</ul>"""

    /**
     * Links the name to its article path with spaces turned into underscores, so a name "A B"
     * becomes /wiki/A_B; the rest follows after a comma.
     */
    private fun person(name: String, rest: String) =
        """<a href="/wiki/${name.replace(' ', '_')}" title="$name">$name</a>, $rest"""

    private fun await(done: () -> Boolean) {
        // Polls for up to 20 seconds; after that check() throws IllegalStateException("timed
        // out").
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // The loads run on the main thread
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep lets the network threads make progress between looper runs.
            Thread.sleep(20)
        }
    }

    private fun load(vm: DeathsScreenViewModel) {
        // restartSearch starts the load, and isLoading turning false marks its end.
        vm.restartSearch()
        await { !vm.isLoading }
    }

    @Test
    fun recentDeathsPageIsParsedIntoDaysAndPersons() {
        page(
            "Deaths_in_December_2024",
            day(
                1, person("John Doe", "85, American actor (<i>Film</i>), cancer.<sup class=\"reference\"><a href=\"#cite_note-1\">[1]</a></sup>"),
                """<a href="/w/index.php?title=Richard_Roe&amp;action=edit&amp;redlink=1" class="new" title="Richard Roe (page does not exist)">Richard Roe</a>, 71, North Korean politician, heart attack.<sup class="reference"><a href="#cite_note-2">[2]</a></sup>"""
            ) + day(3, person("Max Mustermann", "German footballer."), person("Jane Roe", "92, English novelist, pneumonia."))
        )
        val vm = viewModel()
        // Set before load so the requested month is December 2024, which matches the page written
        // above.
        vm.dateFactory.calendar.set(2024, Calendar.DECEMBER, 15)
        load(vm)

        val days = vm.recentDeaths!!
        // Days come out latest first, even though the page lists day 1 before day 3.
        assertEquals(listOf(3, 1), days.map { it.day })
        assertEquals(listOf("December", "December"), days.map { it.month })
        // Two people on each of the two days give 4.
        assertEquals("4", vm.deathCountText.value)
        val persons = days.flatMap { it.deadPersons }.associateBy { it.name }
        val john = persons.getValue("John Doe")
        assertEquals("85", john.age)
        // The age is taken from the first comma field, the <i> tags and the footnote marker are
        // stripped, and what remains is the bio.
        assertEquals("American actor (Film), cancer.", john.shortBio)
        assertEquals("American", john.nationality)
        // The cause is mapped, not copied: "cancer." gives "Cancer", "heart attack" gives "Heart
        // disease", and no recognised cause gives "Other or unknown".
        assertEquals("Cancer", john.causeOfDeath)
        // Built from the link's /wiki/ path.
        assertEquals("https://en.wikipedia.org/wiki/John_Doe", john.wikiLink)
        assertEquals("https://news.example.org/1", john.sourceLink)
        assertEquals("John Doe", john.personNameForPhoto)
        // A red link gives no Wikipedia link
        val richard = persons.getValue("Richard Roe")
        assertNull(richard.wikiLink)
        // A two-word nationality is kept whole.
        assertEquals("North Korean", richard.nationality)
        assertEquals("Heart disease", richard.causeOfDeath)
        // The [2] marker resolves to the second footnote's link.
        assertEquals("https://news.example.org/2", richard.sourceLink)
        // Without an age the bio starts at the second field; without a reference there is no source
        val max = persons.getValue("Max Mustermann")
        assertNull(max.age)
        assertEquals("German footballer.", max.shortBio)
        assertEquals("German", max.nationality)
        assertEquals("Other or unknown", max.causeOfDeath)
        assertNull(max.sourceLink)
        // Nationality is normalised, so "English" becomes "British".
        assertEquals("British", persons.getValue("Jane Roe").nationality)
        assertEquals("Pneumonia", persons.getValue("Jane Roe").causeOfDeath)
    }

    @Test
    fun namesNotSeenInThePreviousLoadAreMarkedNew() {
        // New names are marked only for the current month
        val shown = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 15) }
        // Only the month and year of today matter; the title must match the page the ViewModel
        // requests for the current month.
        val title = "Deaths_in_" + SimpleDateFormat("MMMM", Locale.ENGLISH).format(shown.time) + "_" + shown.get(Calendar.YEAR)
        page(title, day(2, person("Ann Old", "80, Polish actor.")) + day(1, person("Bob Old", "70, Polish singer.")))
        // The first app start, whose names the second load is compared against.
        load(viewModel())

        // The second page adds one new name to day 2 beside an old one, and another new name on a
        // new day 3.
        page(title, day(2, person("Ann Old", "80, Polish actor."), person("Cid New", "60, Polish writer.")) +
                day(1, person("Bob Old", "70, Polish singer.")) + day(3, person("Dan New", "50, Polish poet.")))
        val vm = viewModel()
        load(vm)

        val isNew = vm.recentDeaths!!.flatMap { it.deadPersons }.associate { it.name to it.isItNewPerson }
        // A day where every name is new carries no marks
        assertEquals(mapOf("Dan New" to false, "Ann Old" to false, "Cid New" to true, "Bob Old" to false), isNew)
        // Only the one marked name counts, so the count is "1" and not 2.
        assertEquals("1", vm.newCountText.value)
    }

    @Test
    fun anniversaryDeathsOfTodayWithYearsAgoAndBcYears() {
        val now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // The title is the UTC month name and day in the form "<Month>_<day>", matching the
        // anniversary page the ViewModel requests.
        val title = SimpleDateFormat("MMMM", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(now.time) + "_" + now.get(Calendar.DAY_OF_MONTH)
        // The page has Births, then Deaths with two era subsections, then Holidays; only the
        // Deaths entries are expected back, merged into one group.
        File(dataDir, "$title.html").writeText(
            """<h2><span class="mw-headline" id="Births">Births</span></h2>
<ul><li><a href="/wiki/1936" title="1936">1936</a> – <a href="/wiki/Born_One" title="Born One">Born One</a>, singer (d. 2000)</li></ul>
<h2><span class="mw-headline" id="Deaths">Deaths</span></h2><h3>Pre-1600</h3>
<ul><li><a href="/wiki/44_BC" title="44 BC">44 BC</a> – <a href="/wiki/Gaius_Exemplus" title="Gaius Exemplus">Gaius Exemplus</a>, Roman general (b. 100 BC)</li></ul>
<h3>1901–present</h3>
<ul><li><a href="/wiki/1990" title="1990">1990</a> – <a href="/wiki/Jim_Example" title="Jim Example">Jim Example</a>, American puppeteer (b. 1936)</li></ul>
<h2><span class="mw-headline" id="Holidays_and_observances">Holidays</span></h2><ul><li>A holiday</li></ul>"""
        )
        val vm = viewModel()
        // This load is awaited through anniversaryDeaths rather than isLoading.
        vm.loadAnniversaryDeaths(false)
        await { vm.anniversaryDeaths != null }

        val persons = vm.anniversaryDeaths!!.single().deadPersons
        val year = Calendar.getInstance().get(Calendar.YEAR)
        assertEquals(listOf("Gaius Exemplus", "Jim Example"), persons.map { it.name })
        // Ages come from the year span: 100 BC to 44 BC is 56, and 1936 to 1990 is 54.
        assertEquals(listOf("56", "54"), persons.map { it.age })
        // BC years count forward: for current year Y the BC death is Y + 44 years ago and the
        // other is Y - 1990.
        assertEquals(listOf(year + 44, year - 1990), persons.map { it.anniversaryDiedYearsAgo })
        // A closing period is appended to the bio.
        assertEquals("American puppeteer (b. 1936).", persons[1].shortBio)
        // This link keeps the space from the entry's title, unlike the underscored links built
        // from the month pages.
        assertEquals("https://en.wikipedia.org/wiki/Jim Example", persons[1].wikiLink)
    }

    @Test
    fun personPhotoUrlsAndTheirDescription() = runBlocking {
        // The files are written before the loaders run; runBlocking gives the load calls below a
        // coroutine to run in.
        File(dataDir, "images/John_Doe.jpg").writeBytes(byteArrayOf(1, 2, 3))
        // Metadata file: the Artist and ImageDescription values are HTML, and their text forms the
        // caption.
        File(dataDir, "images/John_Doe.jpg.json").writeText(
            """{"Artist": "<a href=\"https://example.org/u\">Jane Photographer</a>", "ImageDescription": "<p>John Doe in 2010</p>"}"""
        )
        val vm = viewModel()
        val photos = mutableListOf<Pair<String?, String?>?>()
        val collector = FlowCollector<Pair<String?, String?>?> { photos += it }
        // The two loads run one after the other, so the first name's pair sits at index 0 and the
        // second's at index 1.
        PersonPhotoUrlLoader(vm, null, "John Doe").load(collector)
        // An article without an image gives no URLs
        PersonPhotoUrlLoader(vm, null, "Nobody Known").load(collector)

        val (thumb, original) = photos[0]!!
        // The thumbnail is a 1000px rendition under thumb/ and the original lies under images/,
        // both on this test's server.
        assertEquals("${server.baseUrl}thumb/1000px-John_Doe.jpg", thumb)
        assertEquals("${server.baseUrl}images/John_Doe.jpg", original)
        assertEquals(null to null, photos[1])

        vm.getImageInfo(original!!)
        // Tags are stripped, and the artist and description are joined with " - ".
        assertEquals("Jane Photographer - John Doe in 2010", vm.imageDescription.value)
        // Without metadata there is no caption
        File(dataDir, "images/John_Doe.jpg.json").delete()
        vm.getImageInfo(original)
        // Asked again after the deletion, so the caption is not carried over from the earlier
        // call.
        assertEquals("", vm.imageDescription.value)
    }
}
