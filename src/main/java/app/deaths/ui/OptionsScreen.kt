/*
 * Builds the settings screen as a scrolling column of tappable rows inside a Scaffold whose top
 * bar shows the settings title. Settings come from SettingsScreenViewModel and profile data from
 * ProfileScreenViewModel, and taps either call actions or navigate through the NavController. Two
 * local flags drive overlays composed after the Scaffold: one is handed to WebPageDialog and one
 * shows a sign-out confirmation. A one-time effect asks the profile view model for its data
 * without forcing a refresh. The profile photo pulses in opacity until its load settles.
 */
package app.deaths.ui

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
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ads.compose.ConfirmDialog
import androidx.compose.material3.HorizontalDivider
import app.ads.compose.LinkText
import app.deaths.ui.components.ScreenTopBar
import app.ads.compose.WebPageDialog
import pl.bravenor.whohasdiedrecently.R
import app.navigation.Screen
import app.state.ProfileScreenViewModel
import app.state.SettingsScreenViewModel
import coil.compose.AsyncImage
import com.firebase.ui.auth.AuthUI

@Composable
fun OptionsMainContent(
    navController: NavController,
    settingsViewModel: SettingsScreenViewModel,
    profileViewModel: ProfileScreenViewModel
) {
    // Context taken from composition, used later by openStorePage and by AuthUI.signOut in the
    // confirm handler.
    val ctx = LocalContext.current
    val authUI = AuthUI.getInstance()
    // Both flags are read once per composition. The click handlers below pass these snapshots to
    // the toggle actions, so each action gets the value shown when the row was last drawn.
    val isDarkModeOn = settingsViewModel.isDarkModeOn.value
    val isGridLayoutModeOn = settingsViewModel.isGridLayoutOn.value
    // Starts true so the photo pulses from the first frame; the AsyncImage load callbacks flip it.
    var isPhotoLoading by remember { mutableStateOf(value = true) }
    // Pulses the profile photo while it is still loading
    val rememberInfiniteTransition = rememberInfiniteTransition(label = "Profile Photo Loading Alpha Animation")
    // Alpha runs linearly from 0.1 to 1 in 700 ms and then reverses, so one fade-out-and-in cycle
    // takes 1400 ms. The animation keeps running while this composable is shown, but it is applied
    // to the photo only while isPhotoLoading is true.
    val alpha by rememberInfiniteTransition.animateFloat(
        initialValue = 0.1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                700,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Reverse
        ), label = "Profile Photo Loading Alpha Animation"
    )
    // The web-page row sets this to true. WebPageDialog receives it together with a setter, so the
    // dialog can write the flag back.
    val isLoading = remember { mutableStateOf(value = false) }
    // True while the sign-out confirmation should be shown; only the profile row sets it, and only
    // when a username is present.
    val isSignInDialogShow = remember { mutableStateOf(value = false) }

    Scaffold(
        topBar = {
            ScreenTopBar(title = stringResource(id = R.string.settings_title), navController = navController)
        }
    ) { innerPadding ->
        val rowModifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 7.dp)
        // Padding comes before background, so the colour fills only the area inside the 7 dp
        // vertical padding. Each row therefore reads as a band, with the Column's surface colour
        // showing as a 14 dp gap between neighbouring rows.
        val rowBackgroundModifier = rowModifier.background(MaterialTheme.colorScheme.surfaceContainerLowest)
        val iconModifier = Modifier
            .height(60.dp)
            .padding(start = 10.dp, end = 20.dp)
        val arrowModifier = Modifier
            .height(50.dp)
            .padding(horizontal = 5.dp)
        // The Scaffold's inner padding is applied before scrolling, so the content starts below
        // the top bar instead of sliding under it.
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
                .verticalScroll(rememberScrollState())
        ) {
            Row(
                modifier = rowBackgroundModifier.clickable {
                    // A non-null username is treated as signed in: the tap offers sign-out instead
                    // of opening the sign-in route.
                    if (profileViewModel.visibleUsername.value != null) {
                        isSignInDialogShow.value = true
                    } else {
                        navController.navigate("signIn")
                    }
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The same person drawable serves as placeholder, error and fallback, so a missing
                // or failing photo link still shows an avatar. The border is drawn before the
                // circular clip, and alpha returns to 1 once loading succeeds or fails.
                AsyncImage(
                    model = profileViewModel.profilePhotoLink.value,
                    contentDescription = "Profile Image",
                    modifier = iconModifier
                        .border(1.dp, Color.LightGray, CircleShape)
                        .aspectRatio(1f)
                        .clip(CircleShape)
                        .alpha(if (isPhotoLoading) alpha else 1f),
                    placeholder = painterResource(id = R.drawable.ic_person),
                    error = painterResource(id = R.drawable.ic_person),
                    fallback = painterResource(id = R.drawable.ic_person),
                    onLoading = { isPhotoLoading = true },
                    onSuccess = { isPhotoLoading = false },
                    onError = { isPhotoLoading = false }
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column {
                        // A null username renders as an empty line, so the row keeps its two-line
                        // layout.
                        val username = profileViewModel.visibleUsername.value ?: ""
                        Text(text = username, style = MaterialTheme.typography.titleMedium)
                        Text(
                            text = stringResource(id = R.string.your_profile),
                            style = MaterialTheme.typography.titleSmall
                        )
                    }
                    // rotate(180f) turns the drawable to face the opposite way.
                    Icon(
                        painter = painterResource(id = R.drawable.game_over_120),
                        contentDescription = null,
                        modifier = arrowModifier.rotate(180f)
                    )
                }
            }
            HorizontalDivider()
            Row(
                modifier = rowBackgroundModifier.clickable {
                    // SetDarkModeAction returns something callable, and the trailing parentheses
                    // invoke it at once with the snapshot read at the top.
                    SetDarkModeAction(settingsViewModel, isDarkModeOn)()
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_dark_mode),
                    contentDescription = null,
                    modifier = iconModifier
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(stringResource(id = R.string.dark_mode), style = MaterialTheme.typography.titleSmall)
                    // With onCheckedChange null, the checkbox only displays state and does not
                    // take the tap itself, so the click reaches the row's clickable handler.
                    Checkbox(
                        checked = isDarkModeOn,
                        onCheckedChange = null,
                        modifier = Modifier.padding(horizontal = 10.dp)
                    )
                }
            }
            Row(
                modifier = rowBackgroundModifier.clickable {
                    // Same pattern as the dark-mode row, using the grid-layout snapshot.
                    SetGridLayoutAction(settingsViewModel, isGridLayoutModeOn)()
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_grid),
                    contentDescription = null,
                    modifier = iconModifier
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(stringResource(id = R.string.grid_layout_mode), style = MaterialTheme.typography.titleSmall)
                    Checkbox(
                        checked = isGridLayoutModeOn,
                        onCheckedChange = null,
                        modifier = Modifier.padding(horizontal = 10.dp)
                    )
                }
            }
            HorizontalDivider()
            Row(
                modifier = rowBackgroundModifier.clickable { openStorePage(ctx) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_star),
                    contentDescription = null,
                    modifier = iconModifier
                )
                Text(stringResource(id = R.string.rate_this_app), style = MaterialTheme.typography.titleSmall)
            }
            // Only raises the flag; WebPageDialog below receives it.
            Row(
                modifier = rowBackgroundModifier.clickable { isLoading.value = true },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_web),
                    contentDescription = null,
                    modifier = iconModifier
                )
                Text(stringResource(id = R.string.app_web_page), style = MaterialTheme.typography.titleSmall)
            }
            HorizontalDivider()
            Row(
                modifier = rowBackgroundModifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_info),
                    contentDescription = null,
                    modifier = iconModifier
                )
                // Dark mode for the link is read straight from shared preferences under
                // "darkModeOn", defaulting to true when the key is absent, rather than taken from
                // isDarkModeOn above. The terms row below reads it the same way.
                LinkText(
                    textResId = R.string.privacy_policy,
                    style = MaterialTheme.typography.titleSmall,
                    darkModeOn = settingsViewModel.sharedPreferencesHandler.sharedPreferences.getBoolean("darkModeOn", true)
                )
            }
            Row(
                modifier = rowBackgroundModifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_info),
                    contentDescription = null,
                    modifier = iconModifier
                )
                LinkText(
                    textResId = R.string.terms_of_use,
                    style = MaterialTheme.typography.titleSmall,
                    darkModeOn = settingsViewModel.sharedPreferencesHandler.sharedPreferences.getBoolean("darkModeOn", true)
                )
            }
            // The about entry navigates to the splash route.
            Row(
                modifier = rowBackgroundModifier.clickable { navController.navigate(Screen.Splash.route) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_info),
                    contentDescription = null,
                    modifier = iconModifier
                )
                Text(stringResource(id = R.string.about), style = MaterialTheme.typography.titleSmall)
            }
        }
    }

    // Composed on every pass whatever the flag's value; it receives the current flag and a
    // callback that writes a new value into it.
    WebPageDialog(
        loading = isLoading.value,
        settingsViewModel = settingsViewModel,
        suspendedLoadingStatusManager = { isLoading.value = it }
    )

    if (isSignInDialogShow.value) {
        // Confirming signs out through FirebaseUI, clears the cached profile and navigates to the
        // sign-in route with launchSingleTop, so a repeated tap does not stack a second copy on
        // top. Dismissing only hides the dialog.
        ConfirmDialog(
            title = stringResource(id = R.string.sign_out_label),
            body = stringResource(id = R.string.sign_out_explanation),
            onConfirm = {
                authUI.signOut(ctx)
                profileViewModel.clearCachedProfile()
                navController.navigate("signIn") { launchSingleTop = true }
            },
            onDismiss = {
                isSignInDialogShow.value = false
            })
    }

    // Keyed on Unit, so the request runs once when this screen enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        profileViewModel.getUserProfileDataAsState(forceRefresh = false)
    }
}
