/*
 * Drives the Firestore-backed view models against collections written through the Firebase SDK.
 * Each test instance wires its own DataCache and FirebaseRepository as the app's DI would, uses an
 * in-memory Room database for filters, and uses a DateFactory fixed to March 1987. Tests switch
 * between signed-in, anonymous and signed-out paths through FirebaseAuth. They then assert both
 * the view model state and the stored documents.
 */
package data

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.firestore.FirestoreRepository
import app.state.CandlesAndFlowersViewModel
import app.state.DeathsScreenViewModel
import app.state.FiltersScreenViewModel
import app.state.ProfileScreenViewModel
import app.state.SearchScreenViewModel
import app.state.SignInScreenViewModel
import cache.DataCache
import com.google.firebase.FirebaseApp
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import content.ContentRepository
import date.DateFactory
import filters.FiltersRepository
import firebase.FirebaseRepository
import helpers.ConstelarHelper
import java.util.Calendar
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import network.WikipediaApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.bravenor.data.local.database.AppDatabase
import pl.bravenor.data.model.database.filters.FiltersEntity
import pl.bravenor.utilities.contentmanipulator.ContentManipulator.DeadPersons
import preferences.SharedPreferencesHandler
import repository.images.ImagesRepository
import retrofit2.Retrofit
import storage.FirebaseStorageSource

/**
 * The Firestore-fed jobs (lights, profile, favourites, sign-in, filters, search, additions)
 * through the view models as DI builds them, on documents written through the Firebase stand-in.
 * The store lives as long as the process, so every test uses its own names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirebaseDataTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private lateinit var database: AppDatabase
    private lateinit var firestore: FirebaseFirestore
    /**
     * This is a getter rather than a stored value, so FirebaseAuth is never fetched before setUp
     * initializes FirebaseApp.
     */
    private val auth get() = FirebaseAuth.getInstance()
    /**
     * Eight characters of a random UUID are put into names, emails and search words, so documents
     * written by other tests never match these queries.
     */
    private val unique = UUID.randomUUID().toString().take(8)

    // As AppComponent builds them: one DataCache and one FirebaseRepository per app start
    private val dataCache = DataCache()
    private lateinit var repository: FirebaseRepository
    private lateinit var preferences: SharedPreferencesHandler

    @Before
    fun setUp() {
        // This must run before any Firestore or Auth getInstance call, because they need a default
        // FirebaseApp.
        FirebaseApp.initializeApp(context)
        // Each test starts with no current user, whatever the previous test left signed in.
        auth.signOut()
        firestore = FirebaseFirestore.getInstance()
        // A fresh in-memory database per test, closed in tearDown, so filter rows never carry over
        // between tests.
        database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        // The repository reads and writes through the shared dataCache, so tests can inspect that
        // cache or clear it directly.
        repository = FirebaseRepository().also {
            it.dataCache = dataCache
            it.firebaseFirestore = FirestoreRepository()
        }
        preferences = SharedPreferencesHandler(context)
    }

    @After
    fun tearDown() = database.close()

    /**
     * Each call builds a new FiltersRepository on the current test's database.
     */
    private fun filtersRepository() = FiltersRepository().also { it.database = database }

    /**
     * Pins the date to 15 March 1987; the 'March 1987' and '1987 March' paths the tests expect
     * rest on it.
     */
    private fun dateFactory() = DateFactory().apply { calendar.set(1987, Calendar.MARCH, 15) }

    /**
     * ConstelarHelper(2) keeps a light lit for two days after its start time.
     */
    private fun candles() = CandlesAndFlowersViewModel(dateFactory(), ConstelarHelper(2), repository, preferences)

    // Not called by these jobs
    private val api = Retrofit.Builder().baseUrl("http://localhost/").build().create(WikipediaApi::class.java)

    /**
     * The ImagesRepository and the repository share the test's dataCache, as one cache per app
     * start.
     */
    private fun profile() = ProfileScreenViewModel(ImagesRepository(dataCache, FirebaseStorageSource(), api), repository, preferences)

    /**
     * Creating an account also signs it in, so the newest signUp is always the current user. The
     * random address makes each account new.
     */
    private suspend fun signUp(): String =
        auth.createUserWithEmailAndPassword("$unique-${UUID.randomUUID()}@example.org", "secret").await().user.uid

    /**
     * Writes a Users document with the defaults a profile carries (empty name, no favourites or
     * posted lights, visible). The given pairs then override those defaults, since the right-hand
     * map of + wins on equal keys.
     */
    private suspend fun user(uid: String, vararg fields: Pair<String, Any>) =
        firestore.collection("Users").document(uid).set(mapOf("userVisibleName" to "", "favorites" to emptyMap<String, Any>(),
            "postedLights" to emptyMap<String, Any>(), "visible" to true) + fields).await()

    private suspend fun userDoc(uid: String) = firestore.collection("Users").document(uid).get().await()

    /**
     * Six lights with start seconds 1 to 6 cover each author case: anonymous, visible profile,
     * hidden profile, no profile document, the current user's own hidden profile, and a null uID.
     */
    @Test
    fun lightsForAPersonCarryTheirAuthorsProfilesAndHiddenOnesAreDropped() = runBlocking {
        val visible = signUp(); val hidden = signUp(); val missing = signUp(); val own = signUp()
        user(visible, "userVisibleName" to "Visible", "photoLink" to "file:///photo.jpg")
        user(hidden, "userVisibleName" to "Hidden", "visible" to false)
        user(own, "userVisibleName" to "Me", "visible" to false)
        // The slash becomes '-' in the document ID because Firestore reads '/' as a path
        // separator. getLightsForPerson is given the raw name, so it must reach the same ID.
        val name = "Jane Roe/$unique"
        val lights = firestore.collection("March 1987").document(name.replace("/", "-")).collection("Lights and Flowers")
        fun light(second: Long, uid: String?, anonymous: Boolean, text: String) = lights.add(mapOf(
            "start_timestamp" to Timestamp(second, 0), "type" to 2, "text" to text, "nick" to "typed",
            "uID" to uid, "anonymousUser" to anonymous, "edited" to false)).result.id
        // The lights are added out of time order, so the result order shows they are sorted by
        // start time and not by insertion.
        light(5, visible, false, "by visible")
        val anonymousId = light(1, "anon", true, "by anonymous")
        light(2, hidden, false, "by hidden")
        light(3, missing, false, "by missing")
        light(4, own, false, "by me")
        // With no uID there is no author, and the light is dropped.
        light(6, null, false, "no author")

        // own was signed up last, so it is the current user when the lights load and its hidden
        // profile still counts.
        val vm = candles()
        vm.getLightsForPerson(name)

        // Oldest first; a hidden profile is shown to its owner only
        assertEquals(listOf("by anonymous", "by me", "by visible"), vm.lights.map { it.commentText })
        // An anonymous light keeps the nick typed with it. The other lights show their author's
        // profile name instead of 'typed'.
        assertEquals(listOf("typed", "Me", "Visible"), vm.lights.map { it.nickname })
        assertEquals(anonymousId, vm.lights[0].docId)
        assertEquals(listOf(2, 2, 2), vm.lights.map { it.lightType })
        // Timestamp(1, 0) is one second, which is Date(1000) in milliseconds.
        assertEquals(Date(1000), vm.lights[0].startTimestamp)
        // The own profile has no photoLink, so its image URI is null.
        assertNull(vm.lights[1].userProfileImageUri)
        assertEquals("file:///photo.jpg", vm.lights[2].userProfileImageUri.toString())

        // Signed in as someone else, the hidden own profile's light is dropped too
        signUp()
        vm.getLightsForPerson(name)
        assertEquals(listOf("by anonymous", "by visible"), vm.lights.map { it.commentText })
    }

    @Test
    fun postingReLightingAndReportingALight() = runBlocking {
        val uid = signUp()
        user(uid, "userVisibleName" to "Poster")
        val name = "John Doe $unique"
        val vm = candles()
        // Loads while no light exists, so the next step shows that a post is visible without a
        // manual reload.
        vm.getLightsForPerson(name)
        assertTrue(vm.lights.isEmpty())

        // The padded text and nick show that both are trimmed before they are stored. Type 1 is a
        // candle.
        vm.putLightForPerson(1, "  Rest in peace ", " Poster ", name)

        // The cached empty list is dropped, so the new light shows at once
        val light = vm.lights.single()
        assertEquals("Rest in peace", light.commentText)
        assertEquals("Poster", light.nickname)
        assertEquals(uid, light.userId)
        assertEquals(1, light.lightType)
        assertEquals(false, light.anonymousUser)
        // Posting also creates the person's parent document with the name and the month collection
        // it belongs to.
        assertEquals(mapOf("deadName" to name, "deathMonthYear" to "March 1987"),
            firestore.collection("March 1987").document(name).get().await().data)
        // postedLights is keyed by an ID the test cannot know, hence values.single().
        val posted = (userDoc(uid).get("postedLights") as Map<*, *>).values.single() as Map<*, *>
        // The profile stores lightType as a string. lightStartTime is left out of the comparison
        // because it holds the posting time.
        assertEquals(mapOf("lightContent" to "Rest in peace", "lightType" to "1", "monthAndYear" to "March 1987",
            "deadName" to name, "docReference" to light.docId), posted - "lightStartTime")

        // Re-lighting sets a new start time
        val doc = firestore.collection("March 1987").document(name).collection("Lights and Flowers").document(light.docId!!)
        // An old start of 100 s (Date(100_000) ms) lets the later re-lit time be told apart.
        doc.update("start_timestamp", Timestamp(100, 0)).await()
        // Removing this name's cached lights forces the next load to read the updated document.
        repository.dataCache.lightsByPerson.remove(name)
        vm.getLightsForPerson(name)
        assertEquals(Date(100_000), vm.lights.single().startTimestamp)
        assertTrue(vm.refreshLight(light.docId!!, name))
        // After re-lighting, the start time lies within the last minute.
        assertTrue(vm.lights.single().startTimestamp!!.time > System.currentTimeMillis() - 60_000)
        // An unknown document ID makes refreshLight return false.
        assertFalse(vm.refreshLight("no-such-light", name))

        // The report goes to ActiveFlags with the month, name, text, nick and reason, and is found
        // again by dead_name.
        vm.saveFlag(name, "Rest in peace", "Poster", "Spam")
        val flags = firestore.collection("ActiveFlags").whereEqualTo("dead_name", name).get().await()
        assertEquals(mapOf("time" to "March 1987", "dead_name" to name, "comment" to "Rest in peace", "nick" to "Poster",
            "reason" to "Spam"), flags.documents.single().data)

        // Anonymous users post the light but keep no profile entry
        auth.signOut()
        // With no user, the light is still stored but marked anonymous. It comes last because it
        // has the newest start time.
        vm.putLightForPerson(2, "Anonymous flower", "Guest", name)
        assertEquals(listOf(false, true), vm.lights.map { it.anonymousUser })
    }

    @Test
    fun profileIsCreatedOnSignInAndHiddenOnDelete() = runBlocking {
        // A local filter that the new profile must copy into filtersList.
        database.filtersDao().insertFilter(FiltersEntity("Smith $unique"))
        val signIn = SignInScreenViewModel().also {
            it.preferences = preferences
            it.userRepository = filtersRepository()
            it.firebaseRepository = repository
        }
        // Anonymous users get a local name only
        auth.signInAnonymously().await()
        // Still returns true, although no Users document is written for the anonymous uid.
        assertTrue(signIn.addUserProfileToDatabaseAndPrefs())
        assertFalse(userDoc(auth.currentUser!!.uid).exists())

        val uid = signUp()
        assertTrue(signIn.addUserProfileToDatabaseAndPrefs())
        val name = preferences.sharedPreferences.getString("userVisibleUsername", null)!!
        // The generated name is at least two letters followed by a number from 1000 to 9999. The
        // name itself serves as the failure message.
        assertTrue(name, name.matches(Regex("[A-Za-z]+[A-Za-z]+[1-9][0-9]{3}")))
        val doc = userDoc(uid)
        assertEquals(name, doc.get("userVisibleName"))
        assertEquals(listOf("Smith $unique"), doc.get("filtersList"))
        assertEquals(emptyMap<String, Any>(), doc.get("favorites"))
        assertEquals(true, doc.get("visible"))

        // A second sign-in keeps the first profile
        assertTrue(signIn.addUserProfileToDatabaseAndPrefs())
        assertEquals(name, userDoc(uid).get("userVisibleName"))
        // An unchanged registerTime shows that the second sign-in did not rewrite the document.
        assertEquals(doc.get("registerTime"), userDoc(uid).get("registerTime"))

        val vm = profile()
        vm.getUserProfileDataAsState(false)
        assertEquals(name, vm.visibleUsername.value)
        // The profile is hidden with visible set to false rather than deleted. The visible name
        // and the cached profile are both cleared.
        vm.removeUserFromDbAndCache()
        assertEquals(false, userDoc(uid).get("visible"))
        assertNull(vm.visibleUsername.value)
        assertNull(repository.dataCache.profiles[uid])
    }

    @Test
    fun favouritesAreSavedUnderTheSanitisedNameAndRemoved() = runBlocking {
        val uid = signUp()
        user(uid, "userVisibleName" to "Fan")
        val vm = profile()
        vm.getUserProfileDataAsState(false)
        assertEquals(emptyMap<String, Any>(), vm.favorites.value)

        // The key drops the apostrophe, comma, spaces and dot from the name and appends '-' and
        // the month, giving "OBrienJr-May 2024". The raw name is kept inside the entry.
        vm.saveFavorite("O'Brien, Jr.", "May 2024", "Pat_O'Brien")
        val favourite = vm.currentFavorites()!!.getValue("OBrienJr-May 2024")
        assertEquals("O'Brien, Jr.", favourite["deadName"])
        assertEquals("May 2024", favourite["monthAndYear"])
        assertEquals("Pat_O'Brien", favourite["titleForPhoto"])
        assertFalse(vm.isLoading.value)

        // Removal takes the raw name, so the same sanitised key must be derived again.
        vm.removeFavorite("O'Brien, Jr.", "May 2024")
        assertEquals(emptyMap<String, Any>(), vm.currentFavorites())
        // The stored favorites map is emptied too, not only the view model's copy.
        assertEquals(emptyMap<String, Any>(), userDoc(uid).get("favorites"))
    }

    @Test
    fun filtersAreSyncedWithTheProfileForSignedInUsers() = runBlocking {
        val uid = signUp()
        // The profile holds b and c, and the local database holds a and b.
        user(uid, "filtersList" to listOf("b", "c"))
        listOf("a", "b").forEach { database.filtersDao().insertFilter(FiltersEntity(it)) }
        val vm = FiltersScreenViewModel(repository, filtersRepository())

        // Local filters are the master: "a" goes up, the profile-only "c" is removed
        vm.getFilters()
        assertEquals(listOf("b", "a"), vm.filters.toList())
        // The profile's filtersList is overwritten with the local set.
        assertEquals(listOf("b", "a"), userDoc(uid).get("filtersList"))

        vm.saveFilter("d")
        vm.removeFilter("b")
        assertEquals(listOf("a", "d"), vm.filters.toList())
        // Each add or remove is written up at once, so after adding d and removing b the profile
        // equals the local list.
        assertEquals(listOf("a", "d"), userDoc(uid).get("filtersList"))
        assertFalse(vm.loading.value)

        // Anonymous users keep their filters locally only
        auth.signOut()
        vm.saveFilter("e")
        // Sorted before comparing, so the check does not depend on where e is inserted locally.
        assertEquals(listOf("a", "d", "e"), vm.filters.toList().sorted())
        assertEquals(listOf("a", "d"), userDoc(uid).get("filtersList"))
    }

    @Test
    fun searchMergesTheDumpAndTheServerIndexNewestYearFirst() = runBlocking {
        // Matches go by nameIndex words. Only the two Ann entries carry the unique word, so Bob
        // Other never matches.
        val index = firestore.collection("SearchIndex")
        fun entry(name: String, year: Int, vararg words: String) = index.add(mapOf("name" to name, "nameForPhoto" to name,
            "day" to 3, "month" to "May", "year" to year, "timeCreated" to Timestamp.now(), "nameIndex" to words.toList()))
        entry("Ann Elder", 1999, "ann", "elder", "q$unique")
        entry("Ann Younger", 2020, "ann", "younger", "q$unique")
        entry("Bob Other", 2021, "bob")
        // A dump entry matches through the name of one of its people. It has no year, and the
        // result below expects the current year for it.
        firestore.collection("Active Dump").document("d$unique").set(mapOf("day" to 7, "month" to "March",
            "deadPersons" to listOf(mapOf("name" to "Dumped q$unique", "personNameForPhoto" to "Dumped", "shortBio" to "x"))))
        val vm = SearchScreenViewModel(dateFactory(), repository)

        vm.performSearch("q$unique")

        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        // Newest year first puts the dump entry (current year) before 2020 and 1999.
        assertEquals(listOf("Dumped q$unique" to thisYear, "Ann Younger" to 2020, "Ann Elder" to 1999),
            vm.searchResults.map { it.name to it.year })
        // The dump entry takes its day and month from the dump document and its photo name from
        // personNameForPhoto.
        assertEquals(Triple("Dumped", 7, "March"), vm.searchResults[0].let { Triple(it.nameForPhoto, it.day, it.month) })
        assertFalse(vm.isLoading.value)

        // Nothing found leaves no results of the previous query
        vm.performSearch("nobody $unique")
        assertEquals(0, vm.searchResults.size)
    }

    @Test
    fun verifiedAdditionsAreAppendedToTheirDay() = runBlocking {
        // Additions for the pinned date are stored under '1987 March', one document per person in
        // its List subcollection.
        val list = firestore.collection("Additions").document("1987 March").collection("List")
        suspend fun addition(name: String, day: Int, verified: Boolean) = list.document("$name$unique").set(mapOf("name" to name,
            "description" to "Bio of $name", "age" to 70, "dayOfDeath" to day, "imageName" to "$name.jpg", "verified" to verified)).await()
        addition("Added", 3, true)
        addition("Unverified", 3, false)
        // Only verified entries whose dayOfDeath matches a day are expected. Unverified is left
        // out, and Elsewhere's day 9 reaches neither day 3 nor day 1.
        addition("Elsewhere", 9, true)
        val vm = DeathsScreenViewModel(ContentRepository(dataCache, api), filtersRepository(), dateFactory(),
            ImagesRepository(dataCache, FirebaseStorageSource(), api), ConstelarHelper(2), repository, preferences)
        fun person(name: String) = DeadPersons.SingleDeadPerson(name, "80", null, "bio", null, null, null, null, null, true)
        val day1 = listOf(person("First"))
        // Day 3 is listed first, so additions must be matched to a day by its number, not by its
        // position.
        val days = listOf(DeadPersons(3, "February", listOf(person("Third"))), DeadPersons(1, "February", day1))

        val merged = vm.addAdditions(days)

        val added = merged[0].deadPersons.map { Triple(it.name, it.age, it.additionalImageName) }
        // The stored age 70 comes back as the string "70", and imageName becomes
        // additionalImageName. The addition goes after the day's existing person.
        assertEquals(listOf(Triple("Third", "80", null), Triple("Added", "70", "Added.jpg")), added)
        assertEquals("Bio of Added", merged[0].deadPersons[1].shortBio)
        assertFalse(merged[0].deadPersons[1].isItNewPerson)
        // A day with no additions keeps its very same list object.
        assertSame(day1, merged[1].deadPersons)
    }
}
