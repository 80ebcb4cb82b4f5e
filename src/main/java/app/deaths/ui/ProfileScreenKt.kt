/*
 * Builds the profile screen in Compose: a header with the profile image and username, a tabbed
 * list of the user's posted lights and favourites, and rows to sign out or delete the account.
 * ProfileMainContent keeps one remembered boolean per overlay; a click sets it, the matching
 * dialog or picker is composed after the Scaffold, and that overlay's callback clears the flag
 * again. ImageSelection launches the system content picker and hands the picked uri to
 * ImageSelectionLoader through a LaunchedEffect, which reports progress back so the header image
 * pulses while the save runs. The two edit dialogs hand their loading, error and close state to
 * StartCommentEditAction and NickEditSubmitAction as click handlers. Profile data is requested
 * once when the screen enters composition.
 */
package app.deaths.ui

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.ads.compose.ConfirmationDialog
import app.ads.compose.EmptyState
import app.ads.compose.LoadingIndicator
import app.deaths.ui.components.SectionDivider
import app.ads.compose.SectionSpacer
import app.ads.compose.TopBar
import pl.bravenor.whohasdiedrecently.R
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel
import coil.compose.AsyncImage
import com.firebase.ui.auth.AuthUI
import kotlinx.coroutines.launch

/**
 * Defines the User Interface view for the profile screen.
 */
@Composable
fun ProfileMainContent(
    nc: NavController,
    vm: ProfileScreenViewModel,
    dvm: DeathsScreenViewModel
) {

    // Captured by the sign-out, delete and toast lambdas below, which run after composition, so it
    // is read once here rather than inside them.
    val context = LocalContext.current

    // While true, ImageSelection stays composed. It is cleared only when the image handler reports
    // isLoading as false.
    val selectingImage = remember { mutableStateOf(false) }
    val editingName = remember { mutableStateOf(false) }
    // Starts true so the image pulses from the first frame until Coil reports success or error.
    // The image save also sets it while it runs.
    val imageLoading = remember { mutableStateOf(true) }

    val signingOut = remember { mutableStateOf(false) }
    val deletingAccount = remember { mutableStateOf(false) }

    // Pulses the profile image while it is loading
    val infiniteTransition = rememberInfiniteTransition(label = "Profile Image Loading Alpha Animation")
    // Alpha goes linearly from 0.1 to 1 over 700 ms and then reverses, so one fade-out-and-in
    // cycle takes 1400 ms. The value is only applied while imageLoading is true.
    val imageAlpha = infiniteTransition.animateFloat(
        initialValue = 0.1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 700, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "Profile Image Loading Alpha Animation"
    )

    // Shared by the sign-out and delete-account confirmations.
    val authUI = AuthUI.getInstance()

    Scaffold(
        topBar = { TopBar(stringResource(R.string.profile_title), nc) }
    ) { innerPadding ->

        val rowModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 7.dp)
        // Padding is applied after the 60 dp size, so 10 + 20 dp comes out of the width. That
        // leaves a 30 dp wide area for the icon drawing.
        val iconModifier = Modifier
            .size(60.dp)
            .padding(start = 10.dp, end = 20.dp)

        // Scaffold padding is applied before verticalScroll, so scrolled content stays clear of
        // the top bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 7.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Text(
                    text = stringResource(R.string.your_profile),
                    style = MaterialTheme.typography.titleSmall
                )

                // The whole box, image and edit badge together, is the tap target that composes
                // ImageSelection below.
                Box(
                    modifier = Modifier
                        .clickable { selectingImage.value = true }
                        .padding(vertical = 10.dp)
                ) {
                    // A null link shows the fallback icon and a failed load shows the error icon.
                    // The three callbacks drive imageLoading, so the alpha pulse runs only while
                    // Coil is fetching.
                    AsyncImage(
                        model = vm.profilePhotoLink.value,
                        contentDescription = "Profile Image",
                        modifier = Modifier
                            .size(150.dp)
                            .border(1.dp, Color.Gray, CircleShape)
                            .aspectRatio(1f)
                            .clip(CircleShape)
                            .alpha(if (imageLoading.value) imageAlpha.value else 1f),
                        placeholder = painterResource(R.drawable.ic_person),
                        error = painterResource(R.drawable.ic_person),
                        fallback = painterResource(R.drawable.ic_person),
                        onLoading = { imageLoading.value = true },
                        onSuccess = { imageLoading.value = false },
                        onError = { imageLoading.value = false }
                    )

                    // The badge is aligned to the box's bottom-end corner and inset 10 dp, so it
                    // sits over the lower edge of the circular image.
                    Icon(
                        painter = painterResource(R.drawable.ic_edit),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .background(MaterialTheme.colorScheme.tertiaryContainer, CircleShape)
                            .padding(2.dp)
                            .align(Alignment.BottomEnd),
                        tint = MaterialTheme.colorScheme.onTertiaryContainer
                    )
                }

                // Tapping either the name or its badge composes NameFormContent below.
                Row(modifier = Modifier.clickable { editingName.value = true }) {
                    // A null username renders as an empty line, but the row stays tappable.
                    Text(
                        text = vm.visibleUsername.value ?: "",
                        style = MaterialTheme.typography.titleMedium
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_edit),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 5.dp)
                            .size(18.dp)
                            .background(MaterialTheme.colorScheme.tertiaryContainer, CircleShape)
                            .padding(2.dp),
                        tint = MaterialTheme.colorScheme.onTertiaryContainer
                    )
                }
            }

            SectionDivider()

            // ProfileContent is a ColumnScope extension, so calling it here gives it this Column's
            // scope for its weight modifier.
            ProfileContent(vm, dvm, nc)

            SectionSpacer()

            // Both action rows share rowModifier; each appends its own clickable, which sets the
            // flag for its confirmation dialog.
            Row(
                modifier = rowModifier.clickable { signingOut.value = true },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(painterResource(R.drawable.ic_logout), null, iconModifier)
                Text(
                    text = stringResource(R.string.sign_out),
                    style = MaterialTheme.typography.titleSmall
                )
            }

            Row(
                modifier = rowModifier.clickable { deletingAccount.value = true },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(painterResource(R.drawable.ic_delete_account), null, iconModifier)
                Text(
                    text = stringResource(R.string.delete_account),
                    style = MaterialTheme.typography.titleSmall
                )
            }
        }
    }

    // The overlays are composed after the Scaffold, so they draw above the screen content.
    if (selectingImage.value) {
        // A handler value of true makes the header image pulse. A value of false stops the pulse
        // and removes ImageSelection, ending its picker and effects.
        ImageSelection(vm) { isLoading ->
            imageLoading.value = isLoading
            if (!isLoading) {
                selectingImage.value = false
            }
        }
    }

    if (editingName.value) {
        val name = vm.visibleUsername.value
        // The dialog reports false on close, which clears editingName and removes it. A missing
        // name opens it with an empty field.
        NameFormContent(name ?: "", vm) { isTrue -> editingName.value = isTrue }
    }

    // Cancelling only clears the flag. Confirming does not clear it, because navigation leaves the
    // screen.
    if (signingOut.value) {
        ConfirmationDialog(
            stringResource(R.string.sign_out),
            stringResource(R.string.sign_out_confirmation),
            {
                // The steps run in order: sign out, drop the cached profile, then go to sign-in.
                // popUpTo(0) clears the back stack so Back cannot return to this screen.
                authUI.signOut(context)
                vm.clearCachedProfile()
                nc.navigate("signIn") { popUpTo(0) }
            },
            { signingOut.value = false }
        )
    }

    if (deletingAccount.value) {
        ConfirmationDialog(
            stringResource(R.string.delete_account),
            stringResource(R.string.delete_account_warning),
            {
                // The screen is left only once the account is gone; a failure is shown and the
                // user stays here.
                authUI.delete(context)
                    .addOnSuccessListener { nc.navigate("signIn") { popUpTo(0) } }
                    .addOnFailureListener { Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_LONG).show() }
                // Launched in the view model's scope rather than a composition scope, so it is not
                // tied to this composable leaving composition during the navigation.
                vm.viewModelScope.launch { vm.removeUserFromDbAndCache() }
            },
            { deletingAccount.value = false }
        )
    }

    // The Unit key makes this run once per entry into composition; recompositions do not repeat
    // the request.
    LaunchedEffect(Unit) {
        vm.getUserProfileDataAsState(true)
    }

}

/**
 * Shows the tabbed list of entries below the profile header.
 */
@Composable
fun ColumnScope.ProfileContent(
        profileViewModel: ProfileScreenViewModel,
        deathsScreenViewModel: DeathsScreenViewModel,
        navHostController: NavController
) {

    // Tab index 0 is the posted-lights list and every other index is the favourites list, as the
    // header and key choices below show.
    val states = stringArrayResource(R.array.profile_tabs)

    // rememberSaveable keeps the chosen tab across configuration changes.
    val selectedTab = rememberSaveable { mutableIntStateOf(0) }
    val listState = rememberLazyListState()

    // These three are set together when a row is tapped. The editor appears only when closeSheet
    // is true and both texts are present.
    val currentEditField = remember { mutableStateOf<String?>(null) }
    val inputText = remember { mutableStateOf<String?>(null) }
    val closeSheet = remember { mutableStateOf(false) }

    TabRow(
        selectedTabIndex = selectedTab.intValue,
        modifier = Modifier.fillMaxWidth()
    ) {
        // One tab is created per array entry. The tab's index, not its title, decides which list
        // is shown.
        states.forEachIndexed { index, title ->
            Tab(
                selected = selectedTab.intValue == index,
                onClick = { selectedTab.intValue = index },
                text = { Text(title) }
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .weight(1f)
            .padding(vertical = 7.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Any tab other than 0 gets the favourites header.
        val header = if (selectedTab.intValue == 0) {
            stringResource(R.string.my_lights_header)
        } else {
            stringResource(R.string.favourites_header)
        }

        Text(
            text = header,
            style = MaterialTheme.typography.titleSmall
        )

        val favMap = profileViewModel.postedLights.value

        // There are two gates. Tab 0 with no posted lights falls to the outer empty state, and tab
        // 1 with no favourites falls to the inner one. For example, tab 0 with lights but no
        // favourites passes both gates, because the second gate only checks favourites on tab 1.
        if (!favMap.isNullOrEmpty() || selectedTab.intValue != 0) {

            // This runs on every tab, even tab 0, where its result only matters for the second
            // gate.
            val fav = profileViewModel.currentFavorites()

            if (!fav.isNullOrEmpty() || selectedTab.intValue != 1) {

                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 5.dp),
                    state = listState
                ) {
                    // Posted-light keys are turned into strings so both tabs feed items a
                    // List<String>. On tab 1 the favourites keys are used as they are.
                    val keys = if (selectedTab.intValue == 0) {
                        profileViewModel.postedLights.value.orEmpty().keys.map { it.toString() }
                    } else {
                        profileViewModel.currentFavorites().orEmpty().keys.toList()
                    }
                    // Each key becomes one tappable row. The lookup below only looks up a posted
                    // light on tab 0.
                    items(keys) { key ->
                        // Tab 0 shows a posted light's text; its editor edits the light by its document id.
                        val light = if (selectedTab.intValue == 0) profileViewModel.postedLights.value?.get(key) as? Map<*, *> else null
                        Text(
                            text = light?.get("lightContent")?.toString() ?: key,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // On tab 0 the editor gets the light's lightContent as its
                                    // starting text and its docReference as the entry reference.
                                    // On the favourites tab, or when a field is missing, the key
                                    // fills that value instead.
                                    currentEditField.value = light?.get("lightContent")?.toString() ?: key
                                    inputText.value = light?.get("docReference")?.toString() ?: key
                                    closeSheet.value = true
                                }
                        )
                    }
                }
            } else {
                EmptyState(stringResource(R.string.profile_empty_title), stringResource(R.string.profile_empty_body))
            }
        } else {
            EmptyState(stringResource(R.string.profile_empty_title), stringResource(R.string.profile_empty_body))
        }
    }

    // Closing the editor sets closeSheet to false but keeps both texts, so the next row tap
    // overwrites them before the editor shows again.
    if (closeSheet.value && currentEditField.value != null) {

        val input = inputText.value

        // A blank reference leaves the editor hidden even though closeSheet stays true.
        if (input != null && !input.isBlank()) {

            // currentEditField was checked for null just above, and inputText holds the same value
            // as input, which was also checked, so both assertions see non-null strings.
            EntryEditor (
                    currentEditField.value!!,
                    inputText.value!!,
                    profileViewModel) { isTrue -> closeSheet.value = isTrue
            }
        }
    }

}

/**
 * Dialog that edits a single list entry.
 * @param currentEditField Initial text of the input field
 * @param inputText Entry the edited text belongs to
 * @param closeSheet Called with false when the dialog is dismissed
 */
@Composable
fun EntryEditor(
        currentEditField: String,
        inputText: String,
        profileViewModel: ProfileScreenViewModel,
        closeSheet: (Boolean) -> Unit
) {

    val context = LocalContext.current

    // The text is seeded once from currentEditField. remember has no key, so a different argument
    // does not reset the field while this editor stays composed.
    val text = remember { mutableStateOf(currentEditField) }
    // isError, errorMessage and loading are handed to StartCommentEditAction, which is what
    // changes them. This dialog only reads them.
    val isError = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }

    // While loading is true, both buttons and the field are disabled, so a second save cannot
    // start during the first. Cancel and onDismissRequest both report false, which hides the
    // editor.
    AlertDialog(
        onDismissRequest = { closeSheet(false) },
        confirmButton = {
            TextButton(
                onClick = StartCommentEditAction(profileViewModel, context, inputText, loading, text, isError, errorMessage, closeSheet),
                enabled = !loading.value
            ) {
                Text(stringResource(R.string.save))
            }
        },
        dismissButton = {
            TextButton(
                onClick = { closeSheet(false) },
                enabled = !loading.value
            ) {
                Text(stringResource(R.string.cancel))
            }
        },
        title = { Text(stringResource(R.string.edit_entry)) },
        text = {
            Box(contentAlignment = Alignment.Center) {
                // With singleLine set, the field stays one horizontally scrolling line whatever
                // maxLines says.
                OutlinedTextField(
                    value = text.value,
                    onValueChange = { text.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    enabled = !loading.value,
                    readOnly = false,
                    label = { Text(stringResource(R.string.entry)) },
                    supportingText = {
                        if (isError.value) {
                            // The message appears under the field only while isError is true.
                            Text(errorMessage.value)
                        }
                    },
                    isError = isError.value,
                    keyboardOptions = KeyboardOptions.Default,
                    singleLine = true,
                    maxLines = 5,
                    colors = OutlinedTextFieldDefaults.colors(
                        errorSupportingTextColor = MaterialTheme.colorScheme.error
                    )
                )

                // The centred Box draws the indicator over the field during a save.
                if (loading.value) {
                    LoadingIndicator()
                }
            }
        },
        properties = DialogProperties(dismissOnClickOutside = true)
    )

}

/**
 * Dialog that edits the user's display name.
 * @param currentEditField Initial text of the input field
 * @param closeWindow Called with false when the dialog is dismissed
 */
@Composable
fun NameFormContent(
        currentEditField: String,
        viewModel: ProfileScreenViewModel,
        closeWindow: (Boolean) -> Unit
) {

    // Passed to NickEditSubmitAction together with the dialog state. Unlike the entry editor, no
    // entry reference is needed, only the typed name.
    val context = LocalContext.current

    val text = remember { mutableStateOf(currentEditField) }
    val isError = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }

    // This follows the entry editor's pattern: buttons and field are locked while loading, and
    // every dismissal path reports false to the caller.
    AlertDialog(
        onDismissRequest = { closeWindow(false) },
        confirmButton = {
            TextButton(
                onClick = NickEditSubmitAction(viewModel, context, loading, text, isError, errorMessage, closeWindow),
                enabled = !loading.value
            ) {
                Text(stringResource(R.string.save))
            }
        },
        dismissButton = {
            TextButton(
                onClick = { closeWindow(false) },
                enabled = !loading.value
            ) {
                Text(stringResource(R.string.cancel))
            }
        },
        title = { Text(stringResource(R.string.edit_name)) },
        text = {
            Box(contentAlignment = Alignment.Center) {
                // The name field is limited to a single line.
                OutlinedTextField(
                    value = text.value,
                    onValueChange = { text.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    enabled = !loading.value,
                    readOnly = false,
                    label = { Text(stringResource(R.string.name)) },
                    supportingText = {
                        if (isError.value) {
                            Text(errorMessage.value)
                        }
                    },
                    isError = isError.value,
                    keyboardOptions = KeyboardOptions.Default,
                    singleLine = true,
                    maxLines = 1,
                    colors = OutlinedTextFieldDefaults.colors(
                        errorSupportingTextColor = MaterialTheme.colorScheme.error
                    )
                )

                if (loading.value) {
                    LoadingIndicator()
                }
            }
        },
        properties = DialogProperties(dismissOnClickOutside = true)
    )

}

/**
 * Opens the image picker and saves the picked image as the profile image.
 * @param setSwitchHandler Reports whether the picked image is being saved
 */
@Composable
fun ImageSelection (
        profileViewModel: ProfileScreenViewModel,
        setSwitchHandler: (Boolean) -> Unit
) {

    // Handed to ImageSelectionLoader, which reads the picked image through its content resolver.
    val context = LocalContext.current

    // Holds the picked content uri until the loader has saved it and set it back to null.
    val uri = remember { mutableStateOf<Uri?>(null) }

    // GetContent returns null when the user backs out of the picker; uri then stays null and the
    // loader does nothing.
    val launcher = rememberLauncherForActivityResult(
            ActivityResultContracts.GetContent()
    ) { tempUri ->
        if (tempUri != null) {
            uri.value = tempUri
        }
    }

    // The picker opens once each time ImageSelection enters composition. Because the parent
    // removes it after a save, the next image tap composes it again and reopens the picker.
    LaunchedEffect(Unit) {
        launcher.launch("image/*")
    }

    // The only key is uri.value, and the loader is the effect block. Trace: the first run sees
    // null and returns. A pick sets the uri, which restarts the effect, and the loader decodes,
    // saves and reports false. It then sets uri to null, which restarts the effect once more with
    // nothing to do.
    LaunchedEffect(uri.value, ImageSelectionLoader(context, setSwitchHandler, profileViewModel, uri))

}
