/*
 * Shows a two-page onboarding flow whose current page is the selectedIndex held in
 * PreferencesViewModel. OnboardingScreen crossfades on that index: page 0 shows the welcome and
 * features text, and any other value shows the notification-permission page. Both pages end in
 * Buttons. On the first page the button only increments selectedIndex. On the last page it sets
 * two saveable flags, and a LaunchedEffect reacts to them by requesting POST_NOTIFICATIONS when
 * allowed, marking the first start done and navigating to "deaths".
 */
package app.deaths.ui

import android.Manifest
import android.os.Build
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import pl.bravenor.whohasdiedrecently.R
import app.deaths.ui.components.ResourceLinkText
import app.deaths.ui.components.SectionDivider
import app.state.DeathsScreenViewModel
import app.state.PreferencesViewModel

@Composable
fun Buttons(
    text: String = stringResource(R.string.next),
    navController: NavHostController? = null,
    viewModel: PreferencesViewModel,
) {
    // The last onboarding page shows an extra button and asks for the notification permission
    val isLast = text == stringResource(R.string.onboarding_finish)
    // Both flags are keys of the LaunchedEffect below, so flipping either one restarts it.
    // rememberSaveable keeps their values across configuration changes.
    val askForNotifications = rememberSaveable { mutableStateOf(false) }
    val finishOnboarding = rememberSaveable { mutableStateOf(false) }
    // The permission launcher is registered only on the last page. Elsewhere it is null, so the
    // later launch call does nothing.
    val launcher = if (isLast) {
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission(),
            onResult = { granted ->
                if (granted) {
                    // The result is only logged. Navigation does not wait for it, because the
                    // effect navigates in the same run that opens the dialog.
                    Log.i("Permission:", "App can post notifications.")
                } else {
                    Log.i("Permission:", "App cannot post notifications.")
                }
            }
        )
    } else {
        null
    }
    // SpaceBetween pushes Skip to the left edge and the finish button to the right. A single
    // button is centered instead.
    val arrangement = if (isLast) Arrangement.SpaceBetween else Arrangement.Center
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = arrangement,
    ) {
        // Skip sets only finishOnboarding, so the effect navigates away without asking for the
        // permission.
        if (isLast) {
            Button(
                onClick = {
                    finishOnboarding.value = true
                },
            ) {
                Text(text = stringResource(R.string.skip))
            }
        }
        Button(
            onClick = {
                if (navController == null) {
                    // With no controller this is the first page. Moving selectedIndex from 0 to 1
                    // makes the Crossfade in OnboardingScreen swap Description for Footer.
                    viewModel.selectedIndex.intValue = viewModel.selectedIndex.intValue + 1
                } else {
                    // Finishing sets both flags in one click, so the single effect run first asks
                    // for the permission and then leaves onboarding.
                    askForNotifications.value = true
                    finishOnboarding.value = true
                }
            },
        ) {
            Text(text = text, style = MaterialTheme.typography.titleSmall)
        }
    }
    // On first composition both keys are false and nothing happens. The effect runs its body again
    // only after a click changes a flag.
    LaunchedEffect(askForNotifications.value, finishOnboarding.value) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
        // skip the request and go straight to finishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && askForNotifications.value) {
            launcher?.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        if (finishOnboarding.value) {
            // The first-start flag is stored before navigating, so leaving the screen always
            // follows the completion being recorded.
            viewModel.setAppFirstStartDone()
            // finishOnboarding is set only on the finish page, and Footer, the only shown caller
            // that passes the finish text, also passes a controller.
            navController!!.navigate("deaths") {
                launchSingleTop = true
                // Removing "onboarding" from the back stack, inclusive, keeps Back on the deaths
                // screen from returning here. launchSingleTop prevents a second "deaths" entry.
                popUpTo("onboarding") { inclusive = true }
            }
        }
    }
}

/**
 * Pages fade over 2000 ms after a 50 ms delay, with LinearOutSlowInEasing. The page index is read
 * from vm, so any change to selectedIndex re-targets the fade.
 */
@Composable
fun OnboardingScreen(
    nc: NavHostController,
    vm: PreferencesViewModel,
    dvm: DeathsScreenViewModel,
) {
    val context = LocalContext.current
    Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
        Crossfade(
            targetState = vm.selectedIndex.intValue,
            animationSpec = tween(durationMillis = 2000, delayMillis = 50, easing = LinearOutSlowInEasing),
            label = "",
        ) { page ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Only 0 maps to the welcome page. Every other index, including 1 after the first
                // button, shows Footer.
                when (page) {
                    0 -> Description(vm)
                    else -> Footer(nc, vm)
                }
            }
        }
    }
}

/**
 * The two top columns each take weight 0.5 and share the height left after the unweighted bottom
 * column. That bottom column holds the privacy notice and the button, so those stay at the bottom.
 */
@Composable
fun ColumnScope.Description(viewModel: PreferencesViewModel) {
    Column(
        modifier = Modifier.weight(0.5f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.onboarding_welcome_title),
            modifier = Modifier.padding(top = 5.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.displayLarge,
        )
        Text(
            text = stringResource(R.string.onboarding_welcome_subtitle),
            modifier = Modifier.padding(top = 5.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.displaySmall,
        )
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .weight(0.5f),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.onboarding_features_title),
            modifier = Modifier.padding(5.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge,
        )
        // Emits one centered line per entry of the features string array. An empty array leaves
        // only the titles.
        for (feature in stringArrayResource(R.array.onboarding_features)) {
            Text(
                text = feature,
                modifier = Modifier.padding(horizontal = 3.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Text(
            text = stringResource(R.string.onboarding_notifications_title),
            modifier = Modifier.padding(5.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge,
        )
        Text(
            text = stringResource(R.string.onboarding_notifications_description),
            modifier = Modifier.padding(horizontal = 3.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    Column {
        SectionDivider()
        ResourceLinkText(
            modifier = Modifier.padding(horizontal = 5.dp),
            textId = R.string.privacy_policy_notice,
            linkStyle = SpanStyle(fontWeight = FontWeight.Light, textDecoration = TextDecoration.Underline),
            fontSize = 12.sp,
            textAlign = TextAlign.Justify,
            lineHeight = 14.sp,
        )
        // With the default "next" text and no controller, Buttons treats this as a non-final page,
        // and a click advances the page index.
        Buttons(viewModel = viewModel)
    }
}

/**
 * Weight 1f gives the title and description all height not used by the divider and buttons, and
 * centers them vertically in it.
 */
@Composable
fun ColumnScope.Footer(navController: NavHostController, viewModel: PreferencesViewModel) {
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.notifications_permission_title),
            modifier = Modifier.padding(5.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.displaySmall,
        )
        Text(
            text = stringResource(R.string.notifications_permission_description),
            modifier = Modifier.padding(5.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
    Column {
        SectionDivider()
        // Passing the finish string is what makes Buttons treat this as the last page, adding Skip
        // and the permission request.
        Buttons(stringResource(R.string.onboarding_finish), navController, viewModel)
    }
}
