/*
 * Builds the candles-and-flowers screen for one person: a list of posted lights, a bottom button
 * that opens the add dialog, and a menu on each row for reporting a comment. Adding goes either
 * straight through AddCandleOrFlowerAction for premium users or through a watch-ad prompt. The
 * prompt's OK sets a flag that AddCandleOrFlowerDialogEffect reads when the prompt closes. Dialog
 * visibility, selection and error states live in remembered Compose state and are handed down as
 * MutableState so that helpers can write them back. The report reason index lives instead in the
 * view model's counterState.
 */
package app.deaths.ui

import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.Toast
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.ads.AdManager
import pl.bravenor.whohasdiedrecently.R
import app.deaths.ui.components.EmptyContent
import app.deaths.ui.components.LoadingOverlay
import app.deaths.ui.components.ScreenTopBar
import app.state.CandlesAndFlowersViewModel
import app.state.ProfileScreenViewModel
import app.util.formatTimestamp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import pl.bravenor.data.model.network.light.LightDetails

/**
 * Shows the add dialog and drives its two paths. On Add, a blank nickname sets nameError to index
 * 0 of candle_questions and stops there. Otherwise the isPremiumUser preference decides between
 * addAction() and the ad prompt. The ad path works through key changes: opening the prompt flips
 * showAdPrompt to true, which restarts the effect below and starts an ad load. OK then sets
 * adConfirmed and closes the prompt, and that second flip restarts the effect, which now sees the
 * confirmation and shows the ad.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AddCandleOrFlowerDialog(
    candleName: String,
    adManager: AdManager?,
    isOpen: Boolean,
    onResult: (Boolean) -> Unit,
    candleViewModel: CandlesAndFlowersViewModel,
    profileViewModel: ProfileScreenViewModel
) {
    // These are kept as state objects as well as delegated vars because the action and effect
    // helpers take the MutableState itself and write into it.
    val showAdPromptState = remember { mutableStateOf(false) }
    var showAdPrompt by showAdPromptState
    val adConfirmed = remember { mutableStateOf(false) }
    val lightIcons = candleViewModel.lightOptions.images
    // remember reads the profile name only on first composition, so later changes to
    // visibleUsername do not refill the field; a null name starts it empty.
    val nickname = remember { mutableStateOf(profileViewModel.visibleUsername.value ?: "") }
    val comment = remember { mutableStateOf("") }
    // Starts at 1, which is the position of the first icon in the option row.
    val lightType = remember { mutableIntStateOf(1) }
    val isLoadingState = remember { mutableStateOf(false) }
    var isLoading by isLoadingState
    // Each error Pair holds whether the field shows an error and the index into errorMessages used
    // for its supporting text; (false, 0) means no error.
    val nameErrorState = remember { mutableStateOf(Pair(false, 0)) }
    var nameError by nameErrorState
    val commentErrorState = remember { mutableStateOf(Pair(false, 0)) }
    var commentError by commentErrorState
    // Premium users post at once through the full add flow; the others after the rewarded ad.
    val addAction = AddCandleOrFlowerAction(candleViewModel, nameErrorState, commentErrorState, profileViewModel, nickname, onResult, isLoadingState, candleName, comment, lightType, showAdPromptState)
    // Indexed by the second value of nameError and commentError, so every index those states carry
    // must fall inside this array.
    val errorMessages = stringArrayResource(R.array.candle_questions)

    // While isLoading is true, both buttons and the text fields are disabled and LoadingOverlay
    // covers the content.
    if (isOpen) {
        AlertDialog(
            onDismissRequest = { onResult(false) },
            confirmButton = {
                TextButton(
                    onClick = {
                        nameError = Pair(nickname.value.isBlank(), 0)
                        if (!nameError.first) { if (candleViewModel.sharedPreferencesHandler.preferences.getBoolean("isPremiumUser", false)) addAction() else showAdPrompt = true }
                    },
                    enabled = !isLoading
                ) {
                    Text(stringResource(R.string.add))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { onResult(false) },
                    enabled = !isLoading
                ) {
                    Text(stringResource(R.string.cancel))
                }
            },
            title = {
                Text(
                    stringResource(R.string.title_post_reward, candleName),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
            },
            text = {
                Box(contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // The nickname is editable only when the profile view model allows
                        // renaming; otherwise the remembered profile name is what gets posted.
                        OutlinedTextField(
                            value = nickname.value,
                            onValueChange = { nickname.value = it },
                            enabled = !isLoading && profileViewModel.isNameEditable(),
                            textStyle = MaterialTheme.typography.labelMedium,
                            label = { Text(stringResource(R.string.nickname)) },
                            supportingText = {
                                if (nameError.first) Text(errorMessages[nameError.second])
                            },
                            isError = nameError.first,
                            singleLine = true
                        )
                        // The comment is not checked on Add here; its error display follows
                        // commentError, which this function only reads.
                        OutlinedTextField(
                            value = comment.value,
                            onValueChange = { comment.value = it },
                            enabled = !isLoading,
                            textStyle = MaterialTheme.typography.labelMedium,
                            label = { Text(stringResource(R.string.comment)) },
                            supportingText = {
                                if (commentError.first) Text(errorMessages[commentError.second])
                            },
                            isError = commentError.first,
                            maxLines = 5
                        )
                        FlowRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(vertical = 5.dp),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalArrangement = Arrangement.SpaceEvenly
                        ) {
                            // Icons and light_names are matched by index, so light_names needs at
                            // least as many entries as lightIcons. Example: the third icon has
                            // index 2 and position 3, and tapping it stores 3 in lightType.
                            lightIcons.forEachIndexed { index, iconRes ->
                                val label = stringArrayResource(R.array.light_names)[index]
                                // Light types are numbered from 1
                                val position = index + 1
                                CandleOptionItem(
                                    iconRes = iconRes,
                                    label = label,
                                    index = position,
                                    isSelected = position == lightType.intValue,
                                    onClick = { lightType.intValue = it }
                                )
                            }
                        }
                    }
                    if (isLoading) {
                        LoadingOverlay()
                    }
                }
            }
        )
    }
    // onFirst writes adConfirmed and onSecond writes showAdPrompt, so closing the prompt in any
    // way changes the effect's key.
    ShowOptionsDialog(
        isOpen = showAdPrompt,
        onFirst = { adConfirmed.value = it },
        onSecond = { showAdPrompt = it }
    )
    // Keyed on showAdPrompt, so it runs on first composition and on every open and close of the
    // prompt, each time with a freshly built effect. Only the run that follows OK finds
    // adConfirmed true; the other runs only request an ad load.
    LaunchedEffect(showAdPrompt) {
        AddCandleOrFlowerDialogEffect(
            adManager,
            adConfirmed,
            candleViewModel,
            candleName,
            lightType,
            comment,
            nickname,
            isLoadingState,
            onResult
        )()
    }
}

/**
 * Screen body for one person's lights. candleName may be null: the title and empty message then
 * show an ellipsis, rows are not drawn and no add dialog is composed, although the bottom button
 * still sets dialogVisible.
 */
@Composable
fun CandlesAndFlowersMainContent(
    candleName: String?,
    nc: NavController,
    adManager: AdManager?,
    vm: CandlesAndFlowersViewModel,
    pvm: ProfileScreenViewModel
) {
    // Opened by the bottom button and closed by the dialog through onResult, which passes false.
    var dialogVisible by remember { mutableStateOf(false) }
    val containerColor = MaterialTheme.colorScheme.surface
    val lights = vm.lights

    Scaffold(
        topBar = {
            ScreenTopBar(stringResource(R.string.candles_and_flowers_title, candleName ?: "\u2026"), nc)
        },
        bottomBar = {
            TextButton(
                onClick = { dialogVisible = true },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp)
            ) {
                Text(stringResource(R.string.add_candle_or_flower))
            }
        },
        containerColor = containerColor
    ) { innerPadding ->
        if (lights.isEmpty()) {
            // An empty lights list shows EmptyContent in place of the list; innerPadding keeps
            // both the message and the list clear of the top and bottom bars.
            EmptyContent(
                stringResource(R.string.no_lights_title),
                stringResource(R.string.no_lights_message, candleName ?: "\u2026"),
                Modifier.padding(innerPadding)
            )
        } else {
            LazyColumn(contentPadding = innerPadding) {
                items(lights) { light ->
                    LightDetailsItem(candleName, light, nc, vm)
                }
            }
        }
    }

    candleName?.let { name ->
        AddCandleOrFlowerDialog(
            candleName = name,
            adManager = adManager,
            isOpen = dialogVisible,
            onResult = { dialogVisible = it },
            candleViewModel = vm,
            profileViewModel = pvm
        )
    }
    // Runs once when this content enters composition and asks the view model to load lights for
    // the name, which may be null.
    LaunchedEffect(Unit) {
        vm.getLightsForPerson(candleName)
    }
}

/**
 * Dialog for reporting a light's comment with a list of reasons.
 */
@Composable
fun ReportLightDialog(
    candleName: String,
    details: LightDetails,
    isOpen: Boolean,
    candleViewModel: CandlesAndFlowersViewModel,
    onResult: (Boolean) -> Unit
) {
    val ctx = LocalContext.current
    val reportSentMessage = stringResource(id = R.string.info_death_reportance_title)
    // The same reasons array is drawn through ChoiceRow and handed to ReportLightAction, so the
    // index stored in counterState refers to a position in it.
    val choices = stringArrayResource(id = R.array.report_reason)
    if (isOpen) {
        // The confirm handler is a ReportLightAction built with the context and an already
        // resolved message string, because stringResource can only be called during composition
        // and not inside a click handler.
        AlertDialog(
            onDismissRequest = { onResult(false) },
            confirmButton = {
                TextButton(
                    onClick = ReportLightAction(candleViewModel, candleName, details, choices, ctx, reportSentMessage, onResult),
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(2.dp)
                ) {
                    Text(stringResource(R.string.report))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { onResult(false) },
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(2.dp)
                ) {
                    Text(stringResource(R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.report_comment_title)) },
            text = {
                Column(horizontalAlignment = Alignment.Start) {
                    Text(
                        stringResource(R.string.report_reason_prompt),
                        modifier = Modifier.padding(bottom = 5.dp),
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // Every row reads and writes the view model's counterState, so the chosen
                    // reason is shared by all report dialogs of that view model and is kept after
                    // a dialog closes.
                    choices.forEachIndexed { index, reason ->
                        ChoiceRow(label = reason, index = index, viewModel = candleViewModel)
                    }
                }
            }
        )
    }
}

// Helper for two-option dialogs
@Composable
fun ShowOptionsDialog(
    isOpen: Boolean,
    onFirst: (Boolean) -> Unit,
    onSecond: (Boolean) -> Unit
) {
    // A tap outside and Cancel behave the same, sending false to both callbacks. OK calls
    // onFirst(true) before onSecond(false), so the caller's confirmation flag is set before the
    // prompt closes.
    if (isOpen) {
        AlertDialog(
            onDismissRequest = {
                onFirst.invoke(false)
                onSecond.invoke(false)
            },
            confirmButton = {
                TextButton(onClick = {
                    onFirst.invoke(true)
                    onSecond.invoke(false)
                }) {
                    Text(stringResource(R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    onFirst.invoke(false)
                    onSecond.invoke(false)
                }) {
                    Text(stringResource(R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.watch_ad_title)) },
            text = { Text(stringResource(R.string.watch_ad_message)) }
        )
    }
}

/**
 * Option item composable rendered inside the add candle or flower dialog.
 */
@Composable
fun CandleOptionItem(
    iconRes: Int,
    label: String,
    index: Int,
    isSelected: Boolean,
    onClick: (Int) -> Unit
) {
    val context = LocalContext.current
    // Holds the decoded icon; it stays null until the load below finishes, so meanwhile the tile
    // shows only its black background.
    val drawableBmp = remember { mutableStateOf<Drawable?>(null) }

    // The border fades between outline and outlineVariant over 1500 ms whenever the selection
    // changes.
    val borderColor = if (isSelected) MaterialTheme.colorScheme.outline else MaterialTheme.colorScheme.outlineVariant
    val animatedBorderColor by animateColorAsState(
        borderColor,
        tween(1500),
        label = "Border color change animation"
    )

    // Loader able to decode animated images
    val imageLoader = ImageLoader.Builder(context)
        .components {
            // ImageDecoderDecoder relies on the platform ImageDecoder, which exists from API 28
            // (P); older devices use GifDecoder instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()

    // The whole 80 dp tile is clickable and reports the 1-based position it was given, not the
    // list index.
    Column(
        modifier = Modifier
            .width(80.dp)
            .border(0.5.dp, animatedBorderColor, RoundedCornerShape(10.dp))
            .clickable { onClick.invoke(index) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AsyncImage(
            model = drawableBmp.value,
            contentDescription = null,
            modifier = Modifier
                .size(45.dp)
                .padding(horizontal = 1.dp, vertical = 1.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.Black)
        )

        Text(
            text = label,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall
        )
    }
    // Keyed on Unit, so the icon is decoded once while this item stays in composition; execute
    // suspends until the request completes, then the result's drawable is stored.
    LaunchedEffect(Unit) {
        val request = ImageRequest.Builder(context)
            .data(iconRes)
            .build()
        drawableBmp.value = imageLoader.execute(request).drawable
    }
}

/**
 * Row showing a light's author, comment, animation and report menu.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LightDetailsItem(
    candleName: String?,
    light: LightDetails,
    nc: NavController,
    candleViewModel: CandlesAndFlowersViewModel
) {
    // Nothing is drawn for a row when candleName is null, since the report menu below takes a
    // non-null name.
    if (candleName != null) {
        val ctx = LocalContext.current
        // Filled by LoadLightIconCoroutine. first is the drawable shown in the tile, and second
        // decides whether the load-animation prompt may be offered. While it is null, the tile is
        // black with no prompt.
        val gif = remember { mutableStateOf<Pair<Drawable, Boolean>?>(null) }
        var expanded by remember { mutableStateOf(false) }
        val rotation by animateFloatAsState(
            if (expanded) 180f else 0f,
            label = "Animated 'report comment' arrow"
        )
        // A missing start timestamp leaves timeText empty, so the row then shows only the
        // separator dot after the nickname.
        val timeText = if (light.startTimestamp != null) formatTimestamp(ctx, light.startTimestamp!!) else ""
        // Set by tapping the prompt. While it is true, the prompt is hidden and a spinner shows.
        val gifLoading = remember { mutableStateOf(false) }

        val imageLoader = ImageLoader.Builder(ctx)
            .components {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()

        // SpaceBetween pushes the author block left and the icon and menu right. The weights with
        // fill = false give them about 80% and 20% of the width without stretching them to it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 3.dp)
                .background(MaterialTheme.colorScheme.surfaceDim),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.weight(0.8f, false),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The same placeholder is used while loading, after a failed load and when the
                // profile URI is null; tapping the picture runs OpenUserProfileAction with this
                // light and the NavController.
                AsyncImage(
                    model = light.userProfileImageUri,
                    contentDescription = "Profile Image",
                    modifier = Modifier
                        .clickable(onClick = OpenUserProfileAction(light, nc))
                        .size(40.dp)
                        .border(1.dp, Color.Gray, CircleShape)
                        .aspectRatio(1f)
                        .clip(CircleShape),
                    placeholder = painterResource(R.drawable.profile_placeholder),
                    error = painterResource(R.drawable.profile_placeholder),
                    fallback = painterResource(R.drawable.profile_placeholder)
                )
                Row(
                    modifier = Modifier.padding(start = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(horizontalAlignment = Alignment.Start) {
                        // Nickname and time align on their text baseline and wrap onto a new line
                        // when the row is too narrow.
                        FlowRow(
                            horizontalArrangement = Arrangement.Start,
                            verticalArrangement = Arrangement.Top
                        ) {
                            // nickname
                            Text(
                                light.nickname,
                                modifier = Modifier.alignByBaseline(),
                                style = MaterialTheme.typography.titleSmall
                            )
                            Text(
                                " \u00b7 $timeText",
                                modifier = Modifier.alignByBaseline(),
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                        Text(
                            light.commentText,
                            modifier = Modifier.padding(top = 3.dp),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }

            Row(
                modifier = Modifier.weight(0.2f, false),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .padding(horizontal = 1.dp, vertical = 1.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color.Black)
                ) {
                    AsyncImage(
                        model = gif.value?.first,
                        contentDescription = "Light Gif",
                        modifier = Modifier
                            .size(40.dp)
                            .aspectRatio(1f)
                    )
                    // The overlay appears only once gif is filled. Example: second = true with
                    // gifLoading = false shows the prompt. After a tap, gifLoading is true, so the
                    // prompt hides and the spinner shows. With second = false, neither appears.
                    gif.value?.second?.let { canLoad ->
                        if (canLoad && !gifLoading.value) {
                            Text(
                                stringResource(R.string.load_animation),
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .clickable { gifLoading.value = true },
                                letterSpacing = 0.3.sp,
                                textAlign = TextAlign.Center,
                                lineHeight = 11.sp,
                                maxLines = 3,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                        if (gifLoading.value) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(25.dp)
                                    .padding(3.dp)
                                    .align(Alignment.Center),
                                strokeWidth = 2.dp
                            )
                        }
                    }
                }

                // expand/collapse button
                Box(
                    modifier = Modifier
                        .wrapContentSize(Alignment.TopEnd)
                        .padding(horizontal = 2.dp)
                ) {
                    // The arrow turns from 0 to 180 degrees as the menu opens and back as it
                    // closes, following the rotation animated above.
                    IconButton(
                        onClick = { expanded = !expanded },
                        modifier = Modifier
                            .size(25.dp)
                            .rotate(rotation)
                    ) {
                        Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null)
                    }
                    // A tap outside the menu closes it through onDismissRequest.
                    DropdownMenu(
                        expanded = expanded,
                        onDismissRequest = { expanded = false },
                        modifier = Modifier.clickable { expanded = false }
                    ) {
                        ReportMenuEntry(candleName, light, candleViewModel)
                    }
                }
            }
        }

        // Keyed on startTimestamp, so the icon loads when the row appears and loads again only if
        // its light's start timestamp changes.
        LaunchedEffect(light.startTimestamp) {
            LoadLightIconCoroutine(candleViewModel, light, imageLoader, ctx, gif)
        }
        // Runs on first composition and again each time gifLoading flips, cancelling the previous
        // run before starting the new one.
        LaunchedEffect(gifLoading.value) {
            ClearFlagAfterDelay(candleViewModel, light, candleName, gifLoading)
        }
    }
}

/**
 * Menu entry that opens the report dialog for a light's comment.
 */
@Composable
fun ReportMenuEntry(candleName: String, light: LightDetails, viewModel: CandlesAndFlowersViewModel) {
    // Owned by this entry, so the report dialog is composed inside the dropdown's content. A tap
    // on the row opens the dialog, and the dialog's buttons set this back to false.
    var showReportDialog by remember { mutableStateOf(false) }
    Column(modifier = Modifier.padding(horizontal = 5.dp)) {
        Row(
            modifier = Modifier
                .padding(2.dp)
                .clickable { showReportDialog = true },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Outlined.Warning, contentDescription = null, modifier = Modifier.size(30.dp))
            Text(stringResource(R.string.info_reception_target), style = MaterialTheme.typography.titleSmall)
        }
    }
    ReportLightDialog(
        candleName = candleName,
        details = light,
        isOpen = showReportDialog,
        candleViewModel = viewModel,
        onResult = { showReportDialog = it }
    )
}

/**
 * One radio row of the report reasons. The selection lives in the view model's counterState rather
 * than in local state. A row is selected when counterState equals its 0-based index, and tapping
 * stores that index, which deselects the other rows on the next recomposition.
 */
@Composable
fun ChoiceRow(label: String, index: Int, viewModel: CandlesAndFlowersViewModel) {
    val selectedIndex = viewModel.counterState.intValue
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = selectedIndex == index,
            onClick = { viewModel.counterState.intValue = index },
            modifier = Modifier.size(25.dp)
        )
        Text(label, style = MaterialTheme.typography.labelMedium)
    }
}
