/*
 * Renders the main screen of the death list with Jetpack Compose. DeathsScreenMainContent builds a
 * Scaffold: DeathsTopBar on top switches tabs, and the body shows PersonsList, PersonsGrid or, on
 * tab index 2, StatisticsContent. Nearly all state lives in DeathsScreenViewModel and
 * ProfileScreenViewModel, and the composables read and write their state holders, such as
 * selectedTab, showFullScreenImage, fullScreenImageUrl and statistics. Most taps that navigate or
 * open content first call adManager.showAppOpenAd when the user is not ad free. A shared
 * scrollToTop flag can be set by tab taps, pull to refresh, the floating button and the view
 * model, and one effect consumes it by scrolling both the list and the grid and then clearing it.
 */
package app.deaths.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavHostController
import app.navigation.Screen
import app.ads.AdManager
import app.ads.ConsentManager
import app.charts.BarChart
import app.charts.BarChartData
import app.charts.LabelDrawer
import app.ads.compose.AdContent
import app.deaths.ui.components.ConnectionDialog
import app.deaths.ui.components.EmptyInfo
import app.ads.compose.FullScreenZoomableImage
import app.deaths.ui.components.LoadingDialog
import app.deaths.ui.components.MessageDialog
import app.deaths.ui.components.SignInDialog
import app.deaths.ui.components.SourceSelectionDialog
import app.review.launchReviewFlow
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.firebase.ui.auth.AuthUI
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.launch
import java.util.Date
import java.util.concurrent.TimeUnit
import pl.bravenor.data.model.network.light.LightDetails
import pl.bravenor.utilities.contentmanipulator.ContentManipulator
import pl.bravenor.whohasdiedrecently.R

/**
 * Single (possibly animated) light icon.
 */
@Composable
fun LightIcon(lightType: Int) {
    // lightType is handed to Coil as request data, and Coil loads an Int as an Android resource
    // id, so the value is resolved from app resources.
    val context = LocalContext.current
    // Holds the decoded Drawable. It starts null, so the AsyncImage below has no model until the
    // effect at the end of this function stores the result.
    val iconDrawable = remember { mutableStateOf<Drawable?>(null) }
    // Animated icons need a GIF capable decoder
    val imageLoader = ImageLoader.Builder(context)
        .components {
            // ImageDecoderDecoder relies on the platform ImageDecoder, which exists from API 28
            // (Android P); older devices use Coil's GifDecoder instead, so animated icons can play
            // on both.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()
    // Drawn as a fixed 40dp square with 1dp padding and rounded corners, so every light in a
    // CandleSection row takes the same space whatever the source image size.
    AsyncImage(
        model = iconDrawable.value,
        contentDescription = null,
        modifier = Modifier
            .size(40.dp)
            .padding(1.dp, 1.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.Transparent, RectangleShape)
    )
    // Keyed on Unit, so the request runs once when this icon enters composition. execute suspends
    // until the image is decoded, and the drawable of the result is then stored, which recomposes
    // the AsyncImage above.
    LaunchedEffect(Unit) {
        val request = ImageRequest.Builder(context).data(lightType).build()
        iconDrawable.value = imageLoader.execute(request).drawable
    }
}

/**
 * Row of lights lit for a person; tapping it opens the candles screen.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CandleSection(
    personName: String,
    navController: NavHostController,
    adManager: AdManager?,
    deathsViewModel: DeathsScreenViewModel
) {
    // lightsFor is collected as state starting from null, so nothing is drawn until its first
    // emission, and each later emission recomposes the row with the new list.
    val lights = deathsViewModel.lightsFor(personName).collectAsState(initial = null)
    FlowRow(
        modifier = Modifier
            .clickable {
                // navigate is called first and the optional ad second, so the candles screen is
                // already the destination when an ad is requested.
                navController.navigate("candles/$personName")
                // isAdFree gates every ad call in this file, and a null adManager means no ad is
                // shown at all.
                if (!deathsViewModel.isAdFree()) {
                    adManager?.showAppOpenAd()
                }
            }
            .padding(bottom = 3.dp),
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.Center
    ) {
        val lightList: List<LightDetails>? = lights.value
        // A null list means the flow has not emitted yet, while an empty list draws an empty row.
        if (lightList != null) {
            for (details in lightList) {
                val lightType = details.lightType
                var startTimestamp = details.startTimestamp
                // A light without a start time is treated as started now, so iconFor always gets a
                // timestamp.
                if (startTimestamp == null) {
                    startTimestamp = Date(System.currentTimeMillis())
                }
                // Converts epoch milliseconds to whole seconds by truncation, so 90500 ms gives 90
                // s. This value goes to iconFor together with the light type.
                val seconds = TimeUnit.MILLISECONDS.toSeconds(startTimestamp.time)
                // iconFor returns a pair, and only its first element, an Int, is used as the
                // resource id for LightIcon.
                LightIcon(deathsViewModel.candleIcons.iconFor(lightType, seconds).first)
            }
        }
    }
}

@Composable
fun CountChart(counts: Map<String, Int>) {
    // The list is pre-sized to the map size. Bars follow the map's iteration order, so the ordered
    // maps built in DeathsScreenMainContent keep age ranges ascending and regions and categories
    // in descending count order.
    val bars = ArrayList<BarChartData.Bar>(counts.size)
    for ((label, count) in counts) {
        // Counts become bar values directly, so a count of 7 gives 7.0f. Each bar gets the primary
        // and secondary theme colors and the map key as its label.
        val value = count.toFloat()
        val primaryColor = MaterialTheme.colorScheme.primary
        val secondaryColor = MaterialTheme.colorScheme.secondary
        bars.add(BarChartData.Bar(value, primaryColor, secondaryColor, label))
    }
    val chartData = BarChartData(bars)
    // yAxisDrawer is null, so no y axis is drawn; labels go on the x axis as 8sp text in the
    // secondary color.
    BarChart(
        chartData,
        Modifier
            .fillMaxWidth()
            .height(300.dp)
            .padding(start = 10.dp, end = 10.dp, bottom = 50.dp),
        yAxisDrawer = null,
        labelDrawer = LabelDrawer(
            LabelDrawer.Axis.XAxis,
            8.sp,
            MaterialTheme.colorScheme.secondary,
            -50.0f
        )
    )
}

/**
 * Photo of a person; tapping it opens the full screen image.
 */
@Composable
fun PersonPhoto(
    personName: String?,
    imageUrl: String?,
    deathsViewModel: DeathsScreenViewModel,
    adManager: AdManager?
) {
    val context = LocalContext.current
    // photoUrls is collected as state starting from null. The first element of the pair is the
    // thumbnail drawn here, and the second is the image opened full screen on tap.
    val photoUrls = deathsViewModel.photoUrls(personName, imageUrl).collectAsState(initial = null)
    val thumbnailUrl = photoUrls.value?.first
    // With no thumbnail this function emits nothing, so the calling card has no photo slot at all.
    if (thumbnailUrl != null) {
        // Both flags are remembered for this photo. showImage turns false on a load error and
        // stays false, which removes the whole 170 by 120 dp box instead of showing a broken
        // image.
        val isImageLoading = remember { mutableStateOf(false) }
        val showImage = remember { mutableStateOf(true) }
        if (showImage.value) {
            Box(
                modifier = Modifier
                    .height(170.dp)
                    .width(120.dp),
                contentAlignment = Alignment.Center
            ) {
                // The spinner sits under the image in the centered box and shows only between the
                // Loading and Success callbacks.
                if (isImageLoading.value) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(80.dp)
                            .padding(3.dp),
                        strokeWidth = 2.dp
                    )
                }
                // crossfade(100) fades the thumbnail in over 100 ms once it has loaded.
                val request = ImageRequest.Builder(context)
                    .data(thumbnailUrl)
                    .crossfade(100)
                    .build()
                AsyncImage(
                    model = request,
                    contentDescription = null,
                    modifier = Modifier
                        .height(170.dp)
                        .width(120.dp)
                        .padding(2.dp, 3.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .clickable {
                            // Reads the latest pair at tap time, not at composition time, so a
                            // newer emission of photoUrls is used.
                            val urls = photoUrls.value
                            if (urls != null) {
                                // The check is a plain substring test, so any full image URL
                                // containing svg anywhere is skipped and the tap then does
                                // nothing.
                                val fullImageUrl = urls.second
                                // SVG images are not shown full screen
                                if (fullImageUrl != null && !fullImageUrl.contains("svg")) {
                                    if (!deathsViewModel.isAdFree()) {
                                        adManager?.showAppOpenAd()
                                    }
                                    // Writes the URL and then raises the flag;
                                    // DeathsScreenMainContent passes both to
                                    // FullScreenZoomableImage on the next recomposition.
                                    deathsViewModel.fullScreenImageUrl = fullImageUrl
                                    deathsViewModel.showFullScreenImage.value = true
                                }
                            }
                        },
                    onLoading = remember { { _: AsyncImagePainter.State.Loading -> isImageLoading.value = true } },
                    onSuccess = remember { { _: AsyncImagePainter.State.Success -> isImageLoading.value = false } },
                    onError = remember { { _: AsyncImagePainter.State.Error -> showImage.value = false } }
                )
            }
        }
    }
}

/**
 * Outlined button that opens a link.
 */
@Composable
fun OutlinedActionButton(
    text: String,
    url: String
) {
    // A tap starts an ACTION_VIEW intent for url from a coroutine in the remembered scope, so an
    // installed app that handles the URI opens it.
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    OutlinedButton(
        onClick = {
            coroutineScope.launch {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        },
        modifier = Modifier
            .defaultMinSize(1.dp, 1.dp)
            .padding(horizontal = 2.dp),
        shape = RoundedCornerShape(10.dp),
        contentPadding = PaddingValues(5.dp)
    ) {
        // labelSmall text, 5dp content padding and a 1dp minimum size keep these buttons compact
        // enough for several to share one Row.
        Text(text, style = MaterialTheme.typography.labelSmall)
    }
}

@Composable
fun InfoText(
    modifier: Modifier = Modifier,
    text: String?,
    style: TextStyle,
    startPadding: Int = 6,
    endPadding: Int = 10
) {
    // A null text produces no Text, so callers can pass nullable person fields directly. The
    // paddings are plain Int values turned into dp, with defaults of 6 at the start and 10 at the
    // end.
    if (text != null) {
        Text(
            text = text,
            modifier = modifier
                .wrapContentWidth()
                .padding(start = startPadding.dp, end = endPadding.dp),
            textAlign = TextAlign.Center,
            style = style
        )
    }
}

/**
 * Outlined button that passes its value to [onClick].
 */
@Composable
fun ActionButton(
    text: String,
    value: String,
    adManager: AdManager?,
    deathsViewModel: DeathsScreenViewModel,
    onClick: (String, Boolean) -> Unit
) {
    // Unlike OutlinedActionButton, this button opens nothing itself: after the optional ad it
    // hands value to onClick, and the second argument is always true.
    OutlinedButton(
        onClick = {
            if (!deathsViewModel.isAdFree()) {
                adManager?.showAppOpenAd()
            }
            onClick(value, true)
        },
        modifier = Modifier
            .defaultMinSize(1.dp, 1.dp)
            .padding(horizontal = 2.dp),
        shape = RoundedCornerShape(10.dp),
        contentPadding = PaddingValues(5.dp)
    ) {
        Text(text, style = MaterialTheme.typography.labelSmall)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeathsScreenMainContent(
    filterText: String?,
    navController: NavHostController,
    adManager: AdManager?,
    consentManager: ConsentManager?,
    deathsViewModel: DeathsScreenViewModel,
    profileViewModel: ProfileScreenViewModel
) {
    // context is later cast to Activity for the review flow, so this screen has to be hosted in an
    // Activity context.
    val context = LocalContext.current
    // AuthUI is used only by the confirm action of the sign in dialog, to sign the user out.
    val authUI = AuthUI.getInstance()
    // A non-null filterText is copied into the view model on every recomposition, while null
    // leaves the view model's current filter as it is.
    if (filterText != null) {
        deathsViewModel.filterText = filterText
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // scrollToTop is shared by the top bar, the floating button, pull to refresh, onScreenStarted
    // and the lifecycle observer. Setting it true makes the scroll effect below scroll both
    // layouts and reset it.
    val scrollToTop = remember { mutableStateOf(false) }
    // connectionDialogState is an Int code. The connection dialog is shown only while the code
    // equals 1, and the dialog callback writes the chosen code back. onScreenStarted also receives
    // this state.
    val connectionDialogState = remember { mutableIntStateOf(0) }
    // Both scroll states are remembered here even though only one layout is visible, so switching
    // between list and grid keeps both positions and both can be reset together.
    val listState = rememberLazyListState()
    val gridState = rememberLazyGridState()
    val pullToRefreshState = rememberPullToRefreshState()
    // While a pull keeps the state refreshing, this effect forces a reload, waits for its job with
    // join, then ends the refresh and asks for a scroll to top. The constant key means the effect
    // runs once each time this block enters composition. Ending the refresh removes the block, so
    // the next pull launches the effect again.
    if (pullToRefreshState.isRefreshing) {
        LaunchedEffect(true) {
            deathsViewModel.loadDeaths(forceRefresh = true).join()
            pullToRefreshState.endRefresh()
            scrollToTop.value = true
        }
    }
    // The top bar's tab callback writes into scrollToTop, so a tab selection can request a scroll
    // through it.
    Scaffold(
        topBar = {
            val onTabSelected = remember { { selected: Boolean -> scrollToTop.value = selected } }
            DeathsTopBar(navController, deathsViewModel, profileViewModel, adManager, onTabSelected)
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .background(MaterialTheme.colorScheme.surfaceDim, RectangleShape)
                .nestedScroll(pullToRefreshState.nestedScrollConnection)
        ) {
            // weight(1f) gives the content only the height left after the ad box below, so a long
            // list cannot push the ad off screen.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
            ) {
                // Tab index 2 shows the statistics charts, and every other index shows
                // deathsViewModel.persons.
                if (deathsViewModel.selectedTab.intValue != 2) {
                    // The layout preference is read straight from SharedPreferences during
                    // composition and is not observed, so a change shows on the next recomposition
                    // of this content.
                    val gridLayoutOn = deathsViewModel.preferences.sharedPreferences.getBoolean("gridLayoutOn", false)
                    if (!gridLayoutOn) {
                        PersonsList(navController, adManager, deathsViewModel, profileViewModel, listState)
                    } else {
                        PersonsGrid(navController, adManager, deathsViewModel, profileViewModel, gridState)
                    }
                } else {
                    StatisticsContent(deathsViewModel)
                }
                // Placed after the content in the Box, so the refresh indicator draws on top of it
                // at the top center.
                PullToRefreshContainer(
                    state = pullToRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter)
                )
                val onScrollToTop = remember { { selected: Boolean -> scrollToTop.value = selected } }
                // Drawn last in the Box, so the button floats over the list, grid or charts.
                ScrollToTopButton(deathsViewModel, listState, gridState, onScrollToTop)
            }
            // The ad slot is left out while loading or for ad free users, which gives the whole
            // height to the content.
            if (!deathsViewModel.isAdFree() && !deathsViewModel.isLoading()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(unbounded = true)
                ) {
                    AdContent(Modifier, deathsViewModel)
                }
            }
        }
    }

    val preferences = deathsViewModel.preferences
    // rateAppDoNotShow is set to true right after the review flow is launched, so the check below
    // fires only once unless something else clears the flag.
    val doNotShowRateApp = preferences.sharedPreferences.getBoolean("rateAppDoNotShow", false)
    val sharedPreferences = preferences.sharedPreferences
    // Ask for a review once the counter reaches the remind level
    if (!doNotShowRateApp && sharedPreferences.getInt("rateAppCounter", 0) >= sharedPreferences.getInt("rateAppRemindLevel", 10)) {
        // This runs during composition, so it fires on the first composition after the counter
        // reaches the level. For example, a counter of 10 with the default level of 10 passes.
        // apply updates the in-memory preferences at once, so the next recomposition reads true
        // and does not launch again.
        launchReviewFlow(context as Activity)
        sharedPreferences.edit().putBoolean("rateAppDoNotShow", true).apply()
    }

    // Shown while showFullScreenImage is true. Closing it writes the new visibility back into the
    // view model.
    FullScreenZoomableImage(
        deathsViewModel.showFullScreenImage.value,
        deathsViewModel.fullScreenImageUrl,
        deathsViewModel
    ) { show ->
        deathsViewModel.showFullScreenImage.value = show
    }

    // On retry, the callback reloads with forceRefresh unless tab index 3 is selected. On tab 3,
    // and whenever retry is false, finishLoading(true) is called instead.
    LoadingDialog(deathsViewModel.isLoading()) { retry ->
        if (retry && deathsViewModel.selectedTab.intValue != 3) {
            deathsViewModel.loadDeaths(forceRefresh = true)
        } else {
            deathsViewModel.finishLoading(true)
        }
    }

    // Codes 0 and 2 take the same branch as the loading dialog's retry: a forced reload, except on
    // tab 3. Any other code is only stored, which keeps the dialog hidden unless the code is 1.
    ConnectionDialog(connectionDialogState.intValue == 1) { choice ->
        connectionDialogState.intValue = choice
        if (choice == 0 || choice == 2) {
            if (deathsViewModel.selectedTab.intValue != 3) {
                deathsViewModel.loadDeaths(forceRefresh = true)
            } else {
                deathsViewModel.finishLoading(true)
            }
        }
    }

    // Confirming signs out through AuthUI, clears the cached profile and navigates to signIn with
    // launchSingleTop, so repeated taps do not stack that destination. Dismissing only hides the
    // dialog.
    if (deathsViewModel.showSignInDialog.value) {
        SignInDialog(
            stringResource(R.string.sign_in_dialog_title),
            stringResource(R.string.sign_in_dialog_message),
            {
                authUI.signOut(context)
                profileViewModel.clearCachedProfile()
                navController.navigate("signIn") { launchSingleTop = true }
            },
            {
                deathsViewModel.showSignInDialog.value = false
            }
        )
    }

    // darkModeOn defaults to true when the preference has never been written.
    MessageDialog(
        deathsViewModel.message.value,
        deathsViewModel.showMessage.value,
        sharedPreferences.getBoolean("darkModeOn", true)
    ) { show ->
        deathsViewModel.showMessage.value = show
    }

    // Runs once per entry into composition. The view model receives the mutable scrollToTop and
    // connection states, so it can request scrolls and open the connection dialog itself.
    LaunchedEffect(Unit) {
        deathsViewModel.onScreenStarted(context, navController, profileViewModel, scrollToTop, connectionDialogState)
    }

    // Keyed on the flag's value. Turning it true launches the scroll, and resetting it to false
    // here restarts the effect with nothing to do, so the next true triggers again. Both states
    // are scrolled because either layout may be the one on screen.
    LaunchedEffect(scrollToTop.value) {
        if (scrollToTop.value) {
            listState.scrollToItem(0)
            gridState.scrollToItem(0)
            scrollToTop.value = false
        }
    }

    // The current consent flag is the effect key, so the effect reruns whenever consentState
    // changes. A null manager gives a null key, and then the body does nothing.
    val canRequestConsent = consentManager?.consentState?.value
    LaunchedEffect(canRequestConsent) {
        if (consentManager != null && consentManager.consentState.value) {
            // Shows a form only while consent is still required, so the one ConsentManager has
            // shown is not shown again.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(consentManager.activity) { }
        }
    }

    // Builds the statistics shown on the statistics tab
    LaunchedEffect(deathsViewModel.selectedTab.intValue) {
        // The effect reruns on every tab change but computes only for tab index 2, so the figures
        // reflect the person groups as they are when that tab is selected.
        if (deathsViewModel.selectedTab.intValue == 2) {
            val groups = deathsViewModel.deadPersonsGroups
            val hasGroups = !groups.isEmpty()
            val statistics = deathsViewModel.statistics
            if (hasGroups) {
                // Flattens all groups into one list. A person listed in two groups is counted
                // twice.
                val allPersons = ArrayList<ContentManipulator.DeadPersons.SingleDeadPerson>()
                for (persons in groups) {
                    allPersons.addAll(persons.deadPersons)
                }
                // A LinkedHashMap in ascending range order with every bucket starting at zero, so
                // empty ranges still get a bar and the bars keep this order in CountChart.
                val ageGroups = linkedMapOf(
                    "1-10" to 0,
                    "11-20" to 0,
                    "21-30" to 0,
                    "31-40" to 0,
                    "41-50" to 0,
                    "51-60" to 0,
                    "61-70" to 0,
                    "71-80" to 0,
                    "81-90" to 0,
                    "91-99" to 0,
                    "100+" to 0
                )
                val categoryCounts = LinkedHashMap<String, Int>()
                val regionCounts = LinkedHashMap<String, Int>()
                for (person in allPersons) {
                    val ageText = person.age
                    // The age text has to be a plain integer. "45" parses and lands in 41-50,
                    // while "45 years" or null gives null and is skipped. A parsed 0 or a negative
                    // age matches no branch and is not counted either.
                    val age = ageText?.toIntOrNull()
                    when {
                        // The ranges are inclusive and cover 1 to 99 in buckets of ten, with 91-99
                        // one year short. The !! reads use keys created above.
                        age != null && age in 1..10 -> ageGroups["1-10"] = ageGroups["1-10"]!! + 1
                        age != null && age in 11..20 -> ageGroups["11-20"] = ageGroups["11-20"]!! + 1
                        age != null && age in 21..30 -> ageGroups["21-30"] = ageGroups["21-30"]!! + 1
                        age != null && age in 31..40 -> ageGroups["31-40"] = ageGroups["31-40"]!! + 1
                        age != null && age in 41..50 -> ageGroups["41-50"] = ageGroups["41-50"]!! + 1
                        age != null && age in 51..60 -> ageGroups["51-60"] = ageGroups["51-60"]!! + 1
                        age != null && age in 61..70 -> ageGroups["61-70"] = ageGroups["61-70"]!! + 1
                        age != null && age in 71..80 -> ageGroups["71-80"] = ageGroups["71-80"]!! + 1
                        age != null && age in 81..90 -> ageGroups["81-90"] = ageGroups["81-90"]!! + 1
                        age != null && age in 91..99 -> ageGroups["91-99"] = ageGroups["91-99"]!! + 1
                        // Missing or unparsable ages are not counted
                        age != null && age >= 100 -> ageGroups["100+"] = ageGroups["100+"]!! + 1
                    }
                    // Categories come from causeOfDeath and regions from nationality. getOrPut
                    // inserts 0 the first time a value is seen, so keys keep first-seen order
                    // before sorting.
                    val category = person.causeOfDeath
                    if (category != null) {
                        val current = categoryCounts.getOrPut(category) { 0 }
                        categoryCounts[category] = current + 1
                    }
                    val region = person.nationality
                    if (region != null) {
                        val current = regionCounts.getOrPut(region) { 0 }
                        regionCounts[region] = current + 1
                    }
                }
                // Only the ten most frequent values are charted
                val sortedCategories = categoryCounts.toList().sortedWith(compareByDescending { it.second })
                // sortedWith is stable, so equal counts keep first-seen order: with counts 5, 3,
                // 3, the two 3s stay in the order their values first appeared. With 10 or more
                // entries, slice(0..9) keeps the first ten, and fewer are kept in full. toMap
                // keeps the descending order for the chart.
                val topCategories = (if (sortedCategories.size >= 10) sortedCategories.slice(0..9) else sortedCategories).toMap()
                val sortedRegions = regionCounts.toList().sortedWith(compareByDescending { it.second })
                val topRegions = (if (sortedRegions.size >= 10) sortedRegions.slice(0..9) else sortedRegions).toMap()
                // The Triple order is regions, then ages, then categories, and StatisticsContent
                // reads first, second and third under titles in that same order.
                statistics.value = Triple(topRegions, ageGroups, topCategories)
            } else {
                // Null statistics makes StatisticsContent show the empty info instead of charts.
                statistics.value = null
            }
        }
    }

    // Keyed on the lifecycle, so a different owner removes the old observer and adds a new one.
    // Every lifecycle event is forwarded together with scrollToTop, so the view model can request
    // a scroll.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            deathsViewModel.onLifecycleEvent(event, scrollToTop)
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

@Composable
fun SectionTitle(title: String?) {
    // A null title draws nothing; otherwise the title is drawn as a full width, centered headline.
    if (title != null) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(1.0f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
    }
}

/**
 * Scroll-to-top control, hidden while the list or grid is scrolling.
 */
@Composable
fun BoxScope.ScrollToTopButton(
    deathsViewModel: DeathsScreenViewModel,
    listState: LazyListState,
    gridState: LazyGridState,
    onScrollToTop: (Boolean) -> Unit
) {
    // Only the layout on screen can scroll, so the idle state of the other never blocks the
    // button. The button fades out during any drag or fling and fades back in when scrolling
    // stops.
    AnimatedVisibility(
        visible = !listState.isScrollInProgress && !gridState.isScrollInProgress,
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(end = 10.dp, bottom = 15.dp),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Only raises the shared flag; the scrolling itself happens in the scrollToTop effect in
        // DeathsScreenMainContent.
        FloatingActionButton(onClick = { onScrollToTop(true) }) {
            Icon(Icons.Default.KeyboardArrowUp, contentDescription = null)
        }
    }
}

@Composable
fun PersonsGrid(
    navController: NavHostController,
    adManager: AdManager?,
    deathsViewModel: DeathsScreenViewModel,
    profileViewModel: ProfileScreenViewModel,
    gridState: LazyGridState
) {
    // The empty message appears only after loading has finished. While loading with no persons, an
    // empty grid is composed instead.
    if (!deathsViewModel.isLoading() && deathsViewModel.persons.isEmpty()) {
        val title = stringResource(R.string.empty_list_title)
        // Tab index 1 gets its own empty message, and all other tabs share the general one.
        val message = if (deathsViewModel.selectedTab.intValue == 1) {
            stringResource(R.string.empty_new_names_message)
        } else {
            stringResource(R.string.empty_list_message)
        }
        EmptyInfo(title, message)
    } else {
        // Adaptive(140.dp) fits as many columns of at least 140dp as the width allows, so a 320dp
        // wide screen gets two.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(140.dp),
            state = gridState
        ) {
            items(deathsViewModel.persons) { person ->
                PersonCard(person, deathsViewModel, profileViewModel, navController, adManager)
            }
        }
    }
}

/**
 * Card of a person used in the grid layout.
 */
@Composable
fun PersonCard(
    person: ContentManipulator.DeadPersons.SingleDeadPerson,
    deathsViewModel: DeathsScreenViewModel,
    profileViewModel: ProfileScreenViewModel,
    navController: NavHostController,
    adManager: AdManager?
) {
    val context = LocalContext.current
    // produceState starts false and reruns IsFavoritePersonCheck whenever the profile's favorites
    // value changes, so the heart icon follows reloaded favorites.
    val favorites = produceState(false, profileViewModel.favorites.value, producer = IsFavoritePersonCheck(profileViewModel, person, deathsViewModel))
    val iconModifier = Modifier.fillMaxSize().alpha(0.8f)
    Column(
        modifier = Modifier
            .padding(3.dp, 4.dp)
            .width(240.dp)
            .background(MaterialTheme.colorScheme.surfaceContainerHigh, MaterialTheme.shapes.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Photo, name, age, bio and links are stacked vertically here, unlike PersonDetailCard,
        // which puts the photo beside the text.
        PersonPhoto(person.additionalImageName, person.personNameForPhoto, deathsViewModel, adManager)
        InfoText(text = person.name, style = MaterialTheme.typography.titleLarge)
        val age = person.age
        if (age != null) {
            // age is a String and is passed as the format argument of age_format.
            InfoText(text = stringResource(R.string.age_format, age), style = MaterialTheme.typography.titleMedium)
        }
        InfoText(text = person.shortBio, style = MaterialTheme.typography.bodyMedium)
        Row {
            val extraUrl: String? = null // no SingleDeadPerson field holds this image URL
            if (extraUrl != null) {
                ActionButton(stringResource(R.string.show_photo), extraUrl, adManager, deathsViewModel) { url, show ->
                    deathsViewModel.fullScreenImageUrl = url
                    deathsViewModel.showFullScreenImage.value = show
                }
            }
            // The read more button appears only for persons with a wiki link.
            val link = person.wikiLink
            if (link != null) {
                OutlinedActionButton(stringResource(R.string.read_more), link)
            }
        }
        // On tab index 3, the favorite, candle and share buttons and the candle row are all left
        // out.
        if (deathsViewModel.selectedTab.intValue != 3) {
            Box(modifier = Modifier.fillMaxWidth(1.0f)) {
                // The favorite button is disabled while the profile view model is loading. A tap
                // runs DeathItemClickAction with the produced favorite state.
                val enabled = !profileViewModel.isLoading.value
                IconButton(
                    onClick = DeathItemClickAction(profileViewModel, deathsViewModel, person, favorites),
                    modifier = Modifier
                        .size(35.dp)
                        .padding(horizontal = 3.dp)
                        .align(Alignment.CenterStart),
                    enabled = enabled
                ) {
                    Icon(
                        imageVector = if (favorites.value) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                        contentDescription = null,
                        modifier = iconModifier
                    )
                }
                // Same candle navigation as tapping CandleSection, with the optional ad shown
                // first.
                IconButton(
                    onClick = {
                        if (!deathsViewModel.isAdFree()) {
                            adManager?.showAppOpenAd()
                        }
                        navController.navigate("candles/${person.name}")
                    },
                    modifier = Modifier
                        .size(30.dp)
                        .align(Alignment.Center)
                ) {
                    Icon(Icons.Default.Star, contentDescription = null, modifier = iconModifier)
                }
                // sharePerson gets the context captured once at the top of this card.
                IconButton(
                    onClick = { deathsViewModel.sharePerson(context, person) },
                    modifier = Modifier
                        .size(35.dp)
                        .padding(5.dp)
                        .align(Alignment.CenterEnd)
                        .alpha(0.7f)
                ) {
                    Icon(Icons.Default.Share, contentDescription = null)
                }
            }
            // Each card collects lightsFor for its own person name separately.
            CandleSection(person.name, navController, adManager, deathsViewModel)
        }
    }
}

@Composable
fun PersonsList(
    navController: NavHostController,
    adManager: AdManager?,
    deathsViewModel: DeathsScreenViewModel,
    profileViewModel: ProfileScreenViewModel,
    listState: LazyListState
) {
    // Mirrors PersonsGrid's empty handling, including the separate message for tab index 1.
    if (!deathsViewModel.isLoading() && deathsViewModel.persons.isEmpty()) {
        val title = stringResource(R.string.empty_list_title)
        val message = if (deathsViewModel.selectedTab.intValue == 1) {
            stringResource(R.string.empty_new_names_message)
        } else {
            stringResource(R.string.empty_list_message)
        }
        EmptyInfo(title, message)
    } else {
        LazyColumn(
            state = listState,
            verticalArrangement = Arrangement.Top
        ) {
            // Items are composed lazily, so each PersonDetailCard starts collecting its photo,
            // light and favorite state only once its row comes into view.
            items(deathsViewModel.persons) { person ->
                PersonDetailCard(person, deathsViewModel, profileViewModel, navController, adManager)
            }
        }
    }
}

/**
 * Card of a person used in the list layout.
 */
@Composable
fun PersonDetailCard(
    person: ContentManipulator.DeadPersons.SingleDeadPerson,
    deathsViewModel: DeathsScreenViewModel,
    profileViewModel: ProfileScreenViewModel,
    navController: NavHostController,
    adManager: AdManager?
) {
    val context = LocalContext.current
    // Same favorite lookup as PersonCard: the value is false until the check produces one, and the
    // check reruns on every change of favorites.
    val favorites = produceState(false, profileViewModel.favorites.value, producer = IsFavoritePersonCheck(profileViewModel, person, deathsViewModel))
    val iconModifier = Modifier.fillMaxSize().alpha(0.8f)
    Column(
        modifier = Modifier
            .padding(3.dp, 4.dp)
            .background(MaterialTheme.colorScheme.surfaceContainerHigh, MaterialTheme.shapes.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(modifier = Modifier.fillMaxWidth(1.0f)) {
            // The photo sits on the left, and the remaining width goes to the text column.
            PersonPhoto(person.additionalImageName, person.personNameForPhoto, deathsViewModel, adManager)
            Column(modifier = Modifier.fillMaxWidth(1.0f)) {
                val selectedTab = deathsViewModel.selectedTab
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .padding(start = 39.dp)
                ) {
                    // weight(1f) lets the name take all the width left of the favorite button, so
                    // a long name wraps instead of pushing the button off the row.
                    InfoText(
                        modifier = Modifier.weight(1f),
                        text = person.name,
                        style = MaterialTheme.typography.titleLarge
                    )
                    if (selectedTab.intValue != 3) {
                        val enabled = !profileViewModel.isLoading.value
                        IconButton(
                            onClick = DeathItemClickAction(profileViewModel, deathsViewModel, person, favorites),
                            modifier = Modifier
                                .size(35.dp)
                                .padding(horizontal = 3.dp),
                            enabled = enabled
                        ) {
                            Icon(
                                imageVector = if (favorites.value) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                                contentDescription = null,
                                modifier = iconModifier
                            )
                        }
                    }
                }
                // The age and years-ago row is emitted only when at least one of the two values
                // exists.
                val count = person.anniversaryDiedYearsAgo
                val age = person.age
                if (age != null || count != null) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(3.dp, Alignment.Start),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (age != null) {
                            InfoText(
                                text = stringResource(R.string.age_format, age),
                                style = MaterialTheme.typography.titleMedium,
                                startPadding = 0,
                                endPadding = 0
                            )
                        }
                        if (count != null) {
                            // Converted to Int for the plural lookup and used as both the quantity
                            // and the format argument, so 3 picks the plural form for 3 and
                            // formats it with 3.
                            val countValue = count.toInt()
                            InfoText(
                                text = pluralStringResource(R.plurals.years_ago, countValue, countValue),
                                style = MaterialTheme.typography.titleSmall,
                                startPadding = 0,
                                endPadding = 0
                            )
                        }
                    }
                }
                InfoText(text = person.shortBio, style = MaterialTheme.typography.bodyMedium)
                Row {
                    val extraUrl: String? = null // no SingleDeadPerson field holds this image URL
                    if (extraUrl != null) {
                        ActionButton(stringResource(R.string.show_photo), extraUrl, adManager, deathsViewModel) { url, show ->
                            deathsViewModel.fullScreenImageUrl = url
                            deathsViewModel.showFullScreenImage.value = show
                        }
                    }
                    val link = person.wikiLink
                    if (link != null) {
                        OutlinedActionButton(stringResource(R.string.read_more), link)
                    }
                }
                // The button box and the candle row below are both hidden on tab index 3, and so
                // is the favorite button above.
                if (selectedTab.intValue != 3) {
                    Box(modifier = Modifier.fillMaxWidth(1.0f)) {
                        IconButton(
                            onClick = {
                                if (!deathsViewModel.isAdFree()) {
                                    adManager?.showAppOpenAd()
                                }
                                navController.navigate("candles/${person.name}")
                            },
                            modifier = Modifier
                                .size(30.dp)
                                .align(Alignment.Center)
                        ) {
                            Icon(Icons.Default.Star, contentDescription = null, modifier = iconModifier)
                        }
                        IconButton(
                            onClick = { deathsViewModel.sharePerson(context, person) },
                            modifier = Modifier
                                .size(35.dp)
                                .padding(horizontal = 3.dp)
                                .align(Alignment.CenterEnd)
                        ) {
                            Icon(Icons.Default.Share, contentDescription = null, modifier = iconModifier)
                        }
                    }
                }
            }
        }
        if (deathsViewModel.selectedTab.intValue != 3) {
            CandleSection(person.name, navController, adManager, deathsViewModel)
        }
    }
}

/**
 * Charts of the statistics tab.
 */
@Composable
fun StatisticsContent(deathsViewModel: DeathsScreenViewModel) {
    // Non-null statistics are drawn as three charts in one scrollable column. This null check is
    // what the !! reads below rely on within this composition.
    if (deathsViewModel.statistics.value != null) {
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            SectionTitle(stringResource(R.string.statistics_regions_title))
            val statistics = deathsViewModel.statistics
            // first holds regions, second age ranges and third categories, matching the Triple
            // built in DeathsScreenMainContent.
            CountChart(statistics.value!!.first)
            SectionTitle(stringResource(R.string.statistics_age_title))
            CountChart(statistics.value!!.second)
            SectionTitle(stringResource(R.string.statistics_categories_title))
            CountChart(statistics.value!!.third)
        }
    } else {
        EmptyInfo(stringResource(R.string.empty_list_title), stringResource(R.string.empty_list_message))
    }
}

/**
 * Top bar with the screen title, navigation buttons and tabs.
 */
@Composable
fun DeathsTopBar(
    navController: NavHostController,
    deathsViewModel: DeathsScreenViewModel,
    profileViewModel: ProfileScreenViewModel,
    adManager: AdManager?,
    onTabSelected: (Boolean) -> Unit
) {
    // Pulses the profile image alpha between 0.1 and 1 over 700 ms each way, reversing forever. It
    // is applied only while isPhotoLoading is true.
    val photoAlpha = rememberInfiniteTransition(label = "Profile Photo Loading Alpha Animation").animateFloat(
        initialValue = 0.1f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 700, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "Profile Photo Loading Alpha Animation"
    )
    // Starts true, so the placeholder pulses right away. The image callbacks or the effect at the
    // end of this function set it false.
    val isPhotoLoading = remember { mutableStateOf(true) }
    val buttonModifier = Modifier
        .size(35.dp)
        .padding(horizontal = 2.dp)
    // Local to the top bar: both the menu button and the title set it, and the dialog writes it
    // back through onShowChange.
    val showSourceDialog = remember { mutableStateOf(false) }
    // The tab index and header texts are read here, so the top bar recomposes when they change;
    // they are then passed to DeathsTabs.
    val selectedTab = deathsViewModel.selectedTab.intValue
    val headerText = deathsViewModel.headerText.value
    val headerSubtext = deathsViewModel.headerSubtext.value
    val tabModifier = Modifier
        .wrapContentHeight()
        .padding(12.dp, 8.dp)
    Column(modifier = Modifier.background(MaterialTheme.colorScheme.surfaceDim, RectangleShape)) {
        Row(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .padding(1.dp, 2.dp)
                .background(MaterialTheme.colorScheme.surfaceContainerLowest, RectangleShape),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(
                    onClick = {
                        if (!deathsViewModel.isAdFree()) {
                            adManager?.showAppOpenAd()
                        }
                        showSourceDialog.value = true
                    },
                    modifier = buttonModifier
                ) {
                    Icon(Icons.Default.Menu, contentDescription = null)
                }
                // The title is clickable too and does the same as the menu button.
                Text(
                    text = deathsViewModel.title(),
                    modifier = Modifier.clickable {
                        if (!deathsViewModel.isAdFree()) {
                            adManager?.showAppOpenAd()
                        }
                        showSourceDialog.value = true
                    },
                    style = MaterialTheme.typography.titleLarge
                )
            }
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = {
                        if (!deathsViewModel.isAdFree()) {
                            adManager?.showAppOpenAd()
                        }
                        navController.navigate(Screen.Filters.route)
                    },
                    modifier = buttonModifier
                ) {
                    Icon(Icons.Default.FilterList, contentDescription = null)
                }
                IconButton(
                    onClick = {
                        if (!deathsViewModel.isAdFree()) {
                            adManager?.showAppOpenAd()
                        }
                        navController.navigate("search")
                    },
                    modifier = buttonModifier
                ) {
                    Icon(Icons.Default.Search, contentDescription = null)
                }
                IconButton(
                    onClick = {
                        if (!deathsViewModel.isAdFree()) {
                            adManager?.showAppOpenAd()
                        }
                        navController.navigate(Screen.Options.route)
                    },
                    modifier = buttonModifier
                ) {
                    Icon(Icons.Default.Settings, contentDescription = null)
                }
                IconButton(
                    onClick = {
                        if (!deathsViewModel.isAdFree()) {
                            adManager?.showAppOpenAd()
                        }
                        navController.navigate(Screen.Splash.route)
                    },
                    modifier = buttonModifier
                ) {
                    Icon(Icons.Default.Info, contentDescription = null)
                }
                // Shows the profile photo when a link is known and a generic account icon
                // otherwise; both pulse while loading.
                IconButton(
                    onClick = {
                        if (!deathsViewModel.isAdFree()) {
                            adManager?.showAppOpenAd()
                        }
                        navController.navigate("profile")
                    },
                    modifier = buttonModifier
                ) {
                    // onSuccess and onError both stop the pulse, so a failed photo is drawn at
                    // full alpha instead of pulsing forever.
                    val photoLink = profileViewModel.profilePhotoLink.value
                    if (photoLink != null) {
                        AsyncImage(
                            model = photoLink,
                            contentDescription = null,
                            modifier = Modifier.clip(CircleShape).alpha(if (isPhotoLoading.value) photoAlpha.value else 1f),
                            onSuccess = { isPhotoLoading.value = false },
                            onError = { isPhotoLoading.value = false }
                        )
                    } else Icon(
                        Icons.Default.AccountCircle,
                        contentDescription = null,
                        modifier = Modifier.alpha(if (isPhotoLoading.value) photoAlpha.value else 1f)
                    )
                }
            }
        }
        // The statistics tab falls back to the second tab when there is nothing to show
        val shownTab = if (selectedTab == 2 && !deathsViewModel.hasStatistics()) 1 else selectedTab
        // selectedTabIndex uses shownTab, so the indicator sits on tab 1 when statistics are
        // unavailable. The empty divider draws no line under the tabs.
        ScrollableTabRow(
            selectedTabIndex = shownTab,
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
            edgePadding = 0.dp,
            divider = {}
        ) {
            // DeathsTabs receives the shown index too, which is the one its tabs compare with.
            DeathsTabs(shownTab, tabModifier, deathsViewModel, adManager, onTabSelected, headerText, headerSubtext)()
        }
    }
    val showDialog = showSourceDialog.value
    val onShowChange = remember { { show: Boolean -> showSourceDialog.value = show } }
    // Choosing a source triggers a forced reload of the death list.
    SourceSelectionDialog(
        showDialog,
        { deathsViewModel.loadDeaths(forceRefresh = true) },
        onShowChange
    )
    // Fetches the profile data once. If no photo link exists after the call returns, the pulse
    // stops and the account icon shows at full alpha.
    LaunchedEffect(Unit) {
        profileViewModel.getUserProfileDataAsState(false)
        if (profileViewModel.profilePhotoLink.value == null) isPhotoLoading.value = false
    }
}
