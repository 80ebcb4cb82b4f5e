/*
 * Shows another user's profile: a header with their photo, visible name and last-active time, then
 * the lights they posted or an empty-state message. Every shown value is read from the view
 * model's state fields, so the screen redraws as they change. The data is requested by a
 * LaunchedEffect placed after the layout, so the first frame shows whatever the view model already
 * holds. A photoLoading flag, set true by SetVisibleLambda when Coil starts loading and false on
 * success or error, decides whether the photo pulses.
 */
package app.deaths.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.compose.foundation.layout.aspectRatio
import app.util.formatTimestamp
import coil.compose.AsyncImage
import pl.bravenor.whohasdiedrecently.R
import androidx.compose.material3.HorizontalDivider
import app.compose.material.TitleBodyText
import app.ads.compose.TopBar
import app.state.OtherUserProfileScreenViewModel

/**
 * A null userId skips the request entirely, leaving the view model's fields as they are.
 */
@Composable
fun OtherUserProfileMainContent(
    userId: String?,
    nc: NavController,
    vm: OtherUserProfileScreenViewModel
) {
    // Used only to format the last-active timestamp.
    val context = LocalContext.current
    // Starts true so the photo pulses from the first frame until Coil reports success or error;
    // remember keeps it across recompositions.
    val photoLoading = remember { mutableStateOf(true) }
    // Alpha goes from 0.1 to 1 over 700 ms and back again in Reverse mode, so one full pulse takes
    // 1400 ms; it keeps running but is applied only while photoLoading is true.
    val photoLoadingAnimAlpha by rememberInfiniteTransition(label = "Profile Photo Loading Alpha Animation").animateFloat(
        initialValue = 0.1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation =
                tween(
                    durationMillis = 700,
                    easing = FastOutSlowInEasing
                ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "Profile Photo Loading Alpha Animation"
    )
    // Remembered so the posted list keeps its scroll position across recompositions.
    val postedLightsListState = rememberLazyListState()
    // The Scaffold's content padding is applied inside the outer Column, keeping content clear of
    // the top bar.
    Scaffold(
        topBar =  { TopBar(stringResource(R.string.profile_screen_title), nc) }
    ) {
        // Background comes before the padding, so the surface colour also fills the padded area.
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface)
                .padding(it)
                .fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 7.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.user_profile_title),
                    style = MaterialTheme.typography.titleSmall
                )

                    // A null link, a failed load and a load in progress all show the same
                    // placeholder; only the pulsing alpha tells loading apart.
                    AsyncImage(
                        model = vm.photoLink.value,
                        contentDescription = "Profile Image",
                        placeholder = painterResource(R.drawable.profile_photo_placeholder),
                        error = painterResource(R.drawable.profile_photo_placeholder),
                        fallback = painterResource(R.drawable.profile_photo_placeholder),
                        modifier = (
                            Modifier
                                .size(150.dp)
                                .border(1.dp, Color.LightGray, CircleShape)
                        ).aspectRatio(1f)
                            .clip(CircleShape)
                            // pulse the photo while it is loading
                            .alpha(if (photoLoading.value) photoLoadingAnimAlpha else 1f),
                        onLoading = remember { SetVisibleLambda(photoLoading) },
                        onSuccess = { photoLoading.value = false },
                        onError = { photoLoading.value = false }
                    )


                // A null name is shown as an empty string instead of removing the Text.
                Text(
                    text = vm.userVisibleName.value?: "",
                    style = MaterialTheme.typography.titleMedium
                )
                // The last-active line appears only when a timestamp exists; it is formatted with
                // the context and inserted into the on_epix string.
                vm.lastActiveTime.value?.let { date ->
                    Text(
                        text = stringResource(
                            R.string.on_epix,
                            formatTimestamp(context, date)
                        ),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            HorizontalDivider()

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 7.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.posted_lights_title),
                    style = MaterialTheme.typography.titleSmall
                )
                // The list is shown only when postedLights is non-null and has entries; null and
                // empty both lead to the no-data message.
                if (vm.postedLights.value.isNullOrEmpty().not())
                    // Height is held between 10 dp and 500 dp, so a long list scrolls inside that
                    // box; LightScheduleList(vm) supplies the items.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(10.dp, 500.dp)
                            .padding(vertical = 5.dp),
                        state = postedLightsListState,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        content = LightScheduleList(vm)
                    )
                else
                    TitleBodyText(
                        title = stringResource(R.string.no_data_title),
                        body = stringResource(R.string.posted_list_empty_hero_text)
                    )
            }
        }
    }
    // Keyed on Unit, this runs once when the screen enters composition; a different userId passed
    // on a later recomposition does not trigger a new request.
    LaunchedEffect(Unit) {
        if (userId != null)
            vm.getUserProfileDataAsState(userId)
    }
}
