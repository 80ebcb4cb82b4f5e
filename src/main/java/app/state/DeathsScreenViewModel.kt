package app.state

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import content.ContentRepository
import date.DateFactory
import filters.FiltersRepository
import firebase.FirebaseRepository
import repository.images.ImagesRepository
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import androidx.navigation.NavHostController
import app.deaths.ui.DeadPersonLaunchAction
import app.deaths.ui.DeathsListRefresher
import pl.bravenor.data.model.network.light.LightDetails
import pl.bravenor.data.model.database.newpersons.NewPersonsEntity
import pl.bravenor.utilities.contentmanipulator.ContentManipulator
import pl.bravenor.utilities.contentmanipulator.ContentManipulator.DeadPersons
import pl.bravenor.utilities.contentmanipulator.ContentManipulator.DeadPersons.SingleDeadPerson
import pl.bravenor.utilities.contentmanipulator.getDeadPersonsList
import pl.bravenor.utilities.contentmanipulator.getDeathsAnniversaries
import pl.bravenor.utilities.contentmanipulator.removeHtml
import preferences.SharedPreferencesHandler
import java.net.URI
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID
import kotlin.coroutines.resume

/**
 * ViewModel responsible for the "deaths" feature screen.
 *
 * Displays recent deaths and deaths of people who died "on this day in history".
 * Allows switching between "all deaths" and "only new names".
 */
class DeathsScreenViewModel(
    internal val contentRepository: ContentRepository,
    internal val filtersRepository: FiltersRepository,
    internal val dateFactory: DateFactory,
    internal val imagesRepository: ImagesRepository,
    private val constelarHelper: helpers.ConstelarHelper,
    internal val firebaseRepository: FirebaseRepository,
    internal val sharedPreferencesHandler: SharedPreferencesHandler,
) : ViewModel(), ContentManipulator {

    // region Types

    /**
     * Comparator used to sort death blocks (days) from newest to oldest.
     */
    class DeathDayComparator : Comparator<DeadPersons> {
        override fun compare(o1: DeadPersons, o2: DeadPersons): Int {
            // The arguments are reversed so that larger days sort first.
            return o2.day.compareTo(o1.day)
        }
    }

    // endregion

    // region Pagination / cached content

    var recentDeaths: List<DeadPersons>? = null
    var anniversaryDeaths: List<DeadPersons>? = null
    var pageIndex = 0

    /** Job controlling pagination/loading for "recent" deaths. */
    internal var recentDeathsJob: Job? = null

    /** Job controlling anniversary deaths loading and caching. */
    private var anniversaryDeathsJob: Job? = null

    var currentQuery: String? = null
    var lastQuery: String? by ::currentQuery

// endregion

    // region UI state – loading & deaths list

    /** True while an initial content load is being processed. */
    private val loadingState = mutableStateOf(true)
    val isLoading: Boolean get() = loadingState.value
    val isLoadedFlag = mutableStateOf(false)
    /** Deaths currently shown in the UI list. */
    internal val displayedDeaths = mutableStateListOf<DeadPersons>()

    /** True while the anniversary death list is being prepared. */
    internal val isAnniversaryLoading = mutableStateOf(true)

    /** Names read from the local store before a full load. */
    val excludedNames = mutableListOf<String>()


// endregion

// region UI state – tabs & search

val selectedTabState: MutableIntState = mutableIntStateOf(0)

val searchQuery = mutableStateOf("")

val isSearching = mutableStateOf(false)

val isDataLoaded = mutableStateOf(false)

    /** Last search type performed by the UI. */
    var lastSearchText: String = ""

// endregion

// region UI state – siteBar metadata

/** Text shown in the top image bar. */
val imageDescription = mutableStateOf("")

/** Counter text for total deaths found for the current date. */
val deathCountText = mutableStateOf("")

/** Counter text for deaths considered “new” for the current date. */
val newCountText = mutableStateOf("")

// endregion

// region Bottom sheet state (used by UI)

/** Selected person name, if any. */
val selectedPerson = mutableStateOf<String?>(null)

    /** Copies of the death blocks as they were before preparation. */
    private val originalDeaths = ArrayList<DeadPersons>()

    /** Filters derived from user-selected bottom sheet options. */
    private val bottomSheetFilters = ArrayList<String>()

// endregion

// region Misc

/** Random identifier created for this view model. */
val sessionId: String = UUID.randomUUID().toString()

// endregion

    // region Public helpers – date/month

    /** Returns a `"YYYY Month"` key for the currently selected date. */
    private fun yearMonth(): String = "${dateFactory.getYear()} ${dateFactory.getMonth()}"

// endregion

// region Public helpers – tab selection

fun selectTab(tabIndex: Int) {
    selectedTabState.intValue = tabIndex
}

// endregion

    // region URL normalization

    /** Normalizes URLs to `scheme://host[:port]/path` without query/fragment. */
    internal fun cleanUrl(url: String): String? {
        if (url.isBlank()) return null
        // Query and fragment are dropped. A string that URI cannot parse yields null.
        return try {
            val uri = URI(url).normalize()
            "${uri.scheme}://${uri.authority}${uri.path}"
        } catch (e: Exception) {
            null
        }
    }

// endregion

    // region Firebase additions

    /** Merges verified Firebase additions into the fetched deaths list. */
    internal suspend fun addAdditions(list: List<DeadPersons>): List<DeadPersons> {
        val date = yearMonth()
        val items = withContext(Dispatchers.IO) { firebaseRepository.getAdditions(date) }
        // A null or empty result from Firebase returns the input list unchanged.
        if (items.isNullOrEmpty()) return list

        // The same block objects are returned, with verified additions for their day appended to
        // the end of each list.
        return list.map { model ->
            val additions = items
                .filter { it.dayOfDeath == model.day && it.verified }
                .map {
                    DeadPersons.SingleDeadPerson(
                        name = it.name,
                        age = it.age.toString(),
                        shortBio = it.description,
                        nationality = null,
                        sourceLink = null,
                        wikiLink = null,
                        causeOfDeath = null,
                        personNameForPhoto = null,
                        isItNewPerson = false,
                        additionalImageName = it.imageName
                    )
                }
            // A block with no matching additions keeps its original list object.
            if (additions.isNotEmpty()) {
                val merged = model.deadPersons.toMutableList()
                merged.addAll(additions)
                model.deadPersons = merged
            }
            model
        }
    }

// endregion

    // region Tab filtering

    /** Optionally filters the deaths list to show only “new” persons (tab = 1). */
    internal fun filterSelectedDeaths(list: List<DeadPersons>): List<DeadPersons> {
        // Only tab 1 filters the list; any other index returns the list unchanged.
        if (selectedTabState.intValue != 1) return list

        val filtered = mutableListOf<DeadPersons>()
        list.forEach { row ->
            val keep = row.copy()
            // Reassigning the list on the copy leaves the cached block with its full list, so
            // switching back to tab 0 still shows everyone.
            keep.deadPersons = keep.deadPersons.filter { it.isItNewPerson }
            if (keep.deadPersons.isNotEmpty()) filtered += keep
        }
        return filtered
    }

// endregion

    // region Additional image lookup

    /** Finds the storage reference named [imageName] and resolves its download URL. */
    internal suspend fun getAdditionalDeathImageUrl(imageName: String): String? {
        val date = yearMonth()
        val refs = withContext(Dispatchers.IO) { imagesRepository.getAdditionsReferences(date) }
        // References are matched by the last path segment only, so a name like "a.jpg" matches
        // ".../2024 May/a.jpg".
        val reference = refs?.firstOrNull { it.path.substringAfterLast('/') == imageName }
        // A missing reference or a failed download URL resumes with null, so callers get null
        // instead of an exception.
        return suspendCancellableCoroutine { continuation ->
            if (reference != null) {
                reference.downloadUrl
                    .addOnSuccessListener { uri -> continuation.resume(uri.toString()) }
                    .addOnFailureListener { continuation.resume(null) }
            } else {
                continuation.resume(null)
            }
        }
    }

// endregion

    // region Fetching

    /**
     * Loads “recent” deaths for [searchName] using the selected year and month,
     * then prepares them for the UI.
     */
    private suspend fun loadRecentDeaths(searchName: String): List<DeadPersons> {
        val year = dateFactory.getYear()
        // The calendar is cloned so that changing the day leaves the shared dateFactory
        // calendar untouched.
        val calendar = dateFactory.calendar.clone() as Calendar

        // Day 15 keeps the month when the UTC formatter formats it, whatever the time zone.
        calendar.set(Calendar.DAY_OF_MONTH, 15)

        val selectedMonth = dateFactory.formatter.format(calendar.time)

        val html = contentRepository.getDeathsContent(selectedMonth, year, false)?.parse?.text?.content ?: ""
        val deaths = getDeadPersonsList(html, selectedMonth)
        return prepareRecentDeathsContent(deaths, true)
    }

    /** Starts or restarts pagination for “recent deaths”. */
    fun restartSearch(
        searchName: String? = null,
        pickRandom: Boolean = false,
        shouldResetPagination: Boolean = false
    ) {
        // A running load is cancelled only on an explicit reset; otherwise it is left to finish
        // and this call launches nothing new.
        if (recentDeathsJob?.isActive == true && shouldResetPagination) {
            recentDeathsJob?.cancel()
            recentDeathsJob = null
        }



        // The reference is null when no load exists, or after a load has cleared it on completion.
        if (recentDeathsJob == null) {
            // On the main thread, as loadDeaths: the lists and loading state it writes are read while
            // the screen is measured (a write from a worker thread could leave the list unshown).
            recentDeathsJob = viewModelScope.launch {


                loadingState.value = true
                val deaths = addAdditions(loadRecentDeaths(searchName ?: ""))
                recentDeaths = deaths

                displayedDeaths.clear()
                displayedDeaths.addAll(filterSelectedDeaths(deaths))
                loadingState.value = false

                // The counter advances once per completed load, not per page of items.
                pageIndex += 1
                // Clearing the reference lets the next restartSearch call launch a fresh load.
                recentDeathsJob = null
            }
        }

        // launch starts eagerly, so start() only matters for a job that has not begun yet.
        recentDeathsJob?.let { job ->
            if (!job.isActive) {
                job.start()
            }
        }
    }

    /**
     * Loads anniversary deaths once (by scraping content) and publishes them to the UI,
     * filtered by the selected tab. A running load is restarted when [isPaginated] is true.
     */
    fun loadAnniversaryDeaths(isPaginated: Boolean) {
        if (anniversaryDeathsJob?.isActive == true && isPaginated) {
            anniversaryDeathsJob?.cancel()
            anniversaryDeathsJob = null
        }

        if (anniversaryDeathsJob == null) {
            anniversaryDeathsJob = viewModelScope.launch {
                isAnniversaryLoading.value = true

                // Anniversary deaths are fetched once and reused. A null result is not cached, so
                // the next call tries the fetch again.
                if (anniversaryDeaths.isNullOrEmpty()) {
                    // This uses today's date in UTC, not the date selected in dateFactory.
                    val day = dateFactory.dayFormatter.format(
                        Calendar.getInstance(TimeZone.getTimeZone("UTC")).time.time
                    )
                    val month = dateFactory.formatter.format(
                        Calendar.getInstance(TimeZone.getTimeZone("UTC")).time.time
                    )
                    val content = withContext(Dispatchers.IO) {
                        contentRepository.getAnniversaryContent(day, month)
                            ?.parse?.text?.content
                    }

                    anniversaryDeaths = if (content == null) {
                        null
                    } else {
                        getDeathsAnniversaries(content)
                    }
                }

                // When nothing was parsed, the displayed list is kept.
                anniversaryDeaths?.let { deaths ->
                    displayedDeaths.clear()
                    displayedDeaths.addAll(filterSelectedDeaths(deaths))
                }
                isAnniversaryLoading.value = false
                anniversaryDeathsJob = null
            }
        }

        anniversaryDeathsJob?.let { job ->
            if (!job.isActive) {
                job.start()
            }
        }
    }

// endregion

    // region Image metadata

    /** Loads image metadata and sets the top bar description text. */
    suspend fun getImageInfo(fileName: String) {
        if (fileName.isBlank()) {
            imageDescription.value = ""
            return
        }

        // Only the file name after the last '/' is kept, prefixed with "File:" to form the image
        // title.
        val file = "File:${fileName.substringAfterLast("/")}"
        val info = withContext(Dispatchers.IO) { imagesRepository.getImageInfo(file) }

        val page = info?.query?.pages?.values?.firstOrNull()
        val meta = page?.imageinfo?.firstOrNull()

        val author = meta?.extmetadata?.Artist?.value?.let { removeHtml(it) }
        val description =
            meta?.extmetadata?.ImageDescription?.value?.let { removeHtml(it) }

        // The author is shown only when a description also exists. A lone author produces an empty
        // string.
        imageDescription.value =
            if (author != null && description != null) "$author - $description" else (description
                ?: "")
    }

// endregion

    // region Recent-deaths preparation and counters

    /**
     * Prepares the list for UI:
     * - stores copies of the originals,
     * - marks new persons based on known names list,
     * - keeps only persons matching the bottom sheet filters when [isPaginated] is true and filters are set,
     * - sorts by day,
     * - persists the collected names and updates counters.
     */
    internal suspend fun prepareRecentDeathsContent(
        list: List<DeadPersons>,
        isPaginated: Boolean
    ): List<DeadPersons> {
        val collectedNames = ArrayList<String>()
        val names = withContext(Dispatchers.IO) { filtersRepository.getNames() }
        bottomSheetFilters.clear()
        bottomSheetFilters.addAll(withContext(Dispatchers.IO) { filtersRepository.fetchFilters() })
        val result = mutableListOf<DeadPersons>()

        list.forEach { block ->
            originalDeaths.add(block.copy())

            val personsList = mutableListOf<DeadPersons.SingleDeadPerson>()
            block.deadPersons.forEach { person ->
                collectedNames.add(person.name)
                // "New" means the name was missing from the list saved by the previous load,
                // because saveNames below replaces that list with this load's names. Names are
                // only marked when the selected year and month are the current ones.
                person.isItNewPerson = !names.contains(person.name) && isCurrentDate()

                if (isPaginated && bottomSheetFilters.isNotEmpty()) {
                    val matchesFilter = bottomSheetFilters.any { filter ->
                        person.shortBio.contains(
                            filter,
                            ignoreCase = true
                        )
                    }
                    // This skips only the current person; the loop continues with the rest of the
                    // block.
                    if (!matchesFilter) return@forEach
                }

                personsList += person
            }

            block.deadPersons = personsList

            // When every person of the day is marked as new, remove the marker.
            val newCount = block.deadPersons.count { it.isItNewPerson }
            // On a first load the stored list is empty, so every person counts as new and the
            // marker is cleared here. An empty day also passes this check (0 == 0), which has no
            // effect.
            if (newCount == block.deadPersons.size) {
                block.deadPersons = block.deadPersons.map {
                    it.isItNewPerson = false
                    it
                }
            }

            result.add(block)
        }

        val sorted = result.sortedWith(DeathDayComparator())

        // The stored names are replaced with this load's names, which become the baseline for the
        // next isItNewPerson check.
        saveNames(collectedNames)

        val deathsTotal = sorted.sumOf { it.deadPersons.size }
        deathCountText.value = deathsTotal.toString()

        // This counts the people still marked new after the all-new markers were cleared above.
        val newTotal = sorted.sumOf { entry -> entry.deadPersons.count { it.isItNewPerson } }
        newCountText.value = newTotal.toString()

        return sorted
    }

    /** Replaces the stored names with [items]. */
    private suspend fun saveNames(items: List<String>) {
        filtersRepository.clearNames()
        val entities = items.map { NewPersonsEntity(it) }
        filtersRepository.saveNames(*entities.toTypedArray())
    }

    /** Parses a month page's HTML (of the selected month) and prepares it as above. */
    internal suspend fun prepareRecentDeathsContent(html: String): List<DeadPersons> =
        prepareRecentDeathsContent(getDeadPersonsList(html, dateFactory.getMonth()), true)

    /** Key of the selected month's lights and favorites: "Month YYYY". */
    fun currentDateKey(): String = "${dateFactory.rangeStart()} ${dateFactory.rangeEnd()}"

    /** True when the selected year and month are the current ones. */
    fun isCurrentDate(): Boolean =
        yearMonth() == dateFactory.getCurrent()
    // endregion

    // region Deaths screen

    /** Light icons by type and start time (the DI-built helper). */
    val candleIcons: helpers.ConstelarHelper get() = constelarHelper

    /** Name to promote to the top of the list (the screen's initial search). */
    var filterText: String? by ::currentQuery

    val selectedTab: MutableIntState get() = selectedTabState
    val preferences: SharedPreferencesHandler get() = sharedPreferencesHandler
    @JvmName("isLoadingNow")
    fun isLoading(): Boolean = loadingState.value

    /** Premium (ad-free) flag, read from the "isPremiumUser" preference and refreshed on screen entry. */
    val isPremiumUser = mutableStateOf(sharedPreferencesHandler.getBool("isPremiumUser", false))
    fun isAdFree(): Boolean = isPremiumUser.value

    var fullScreenImageUrl: String = ""
    val showFullScreenImage = mutableStateOf(false)
    val showSignInDialog = mutableStateOf(false)
    val message = mutableStateOf("")
    val showMessage = mutableStateOf(false)
    val statistics = mutableStateOf<Triple<Map<String, Int>, Map<String, Int>, Map<String, Int>>?>(null)

    val deadPersonsGroups: List<DeadPersons> get() = displayedDeaths
    val persons: List<SingleDeadPerson> get() = displayedDeaths.flatMap { it.deadPersons }
    val headerText: State<String> get() = deathCountText
    val headerSubtext: State<String> get() = newCountText

    /** Title of the bar: the selected month and year. */
    fun title(): String = currentDateKey()

    /** The statistics tab exists only for the current month (see DeathsTabs). */
    fun hasStatistics(): Boolean = isCurrentDate()

    /** Loads the selected month (the cached one unless [forceRefresh]) and shows it. */
    fun loadDeaths(forceRefresh: Boolean): Job {
        recentDeathsJob?.cancel()
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            loadingState.value = true
            MainDeathsContentLoader(this@DeathsScreenViewModel, null, forceRefresh).load()
            loadingState.value = false
        }
        recentDeathsJob = job
        job.start()
        return job
    }

    fun finishLoading(finished: Boolean) {
        loadingState.value = !finished
    }

    suspend fun onScreenStarted(
        context: Context,
        navController: NavHostController,
        profileViewModel: ProfileScreenViewModel,
        scrollToTop: MutableState<Boolean>,
        connectionDialogState: MutableIntState
    ) = coroutineScope {
        DeathsListRefresher(navController, this@DeathsScreenViewModel, context, profileViewModel, scrollToTop, connectionDialogState).invoke(this)
    }

    /** On resume with nothing shown (e.g. back online), loads again and scrolls to the top. */
    fun onLifecycleEvent(event: Lifecycle.Event, scrollToTop: MutableState<Boolean>) {
        if (event == Lifecycle.Event.ON_RESUME && displayedDeaths.isEmpty() && !isLoading()) {
            restartSearch()
            scrollToTop.value = true
        }
    }

    private val photoUrlFlows = HashMap<Pair<String?, String?>, Flow<Pair<String?, String?>?>>()
    private val lightFlows = HashMap<String, Flow<List<LightDetails>?>>()

    /** (thumbnail, full image) URLs of an added person's stored image or of a Wikipedia page image. */
    fun photoUrls(imageName: String?, pageTitle: String?): Flow<Pair<String?, String?>?> =
        photoUrlFlows.getOrPut(imageName to pageTitle) {
            flow { PersonPhotoUrlLoader(this@DeathsScreenViewModel, imageName, pageTitle).load(this) }
        }

    fun lightsFor(name: String): Flow<List<LightDetails>?> =
        lightFlows.getOrPut(name) { flow { LightsForPersonCoroutine(name, this@DeathsScreenViewModel).invoke(this) } }

    fun sharePerson(context: Context, person: SingleDeadPerson) = DeadPersonLaunchAction(this, person, context).invoke()

    suspend fun loadImageDescription(url: String) = getImageInfo(url)

    /** Shows the cached month again for the selected tab (tab 1 keeps only new names), loading only if needed. */
    fun refresh(showLoading: Boolean) {
        if (showLoading) loadingState.value = true
        viewModelScope.launch {
            MainDeathsContentLoader(this@DeathsScreenViewModel, null, false).load()
            loadingState.value = false
        }
    }

    fun incPageIndex() {
        pageIndex++
    }
    // endregion

    // used by ProfileLoadAction (profile screen): asks an anonymous user to sign in
    val isAnonymousLoading = mutableStateOf(false)
}
