package app.deaths.ui

import android.content.pm.PackageManager
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.ads.compose.TopBar
import java.util.Calendar
import pl.bravenor.whohasdiedrecently.R

// Splash Screen Content
@Composable
fun SplashScreen(nc : NavController) {
    // App Version
    val context = LocalContext.current
    // Starts empty so the version template still renders when the lookup fails or versionName is
    // null.
    var version: String = ""
    try {
        // Flag 0 asks for no extra package details; versionName may be null, so the elvis operator
        // falls back to an empty string.
        version = context.packageManager.getPackageInfo(
            context.packageName,
            0
        ).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        // Only NameNotFoundException is caught here; after logging, composition carries on and the
        // screen renders normally with an empty version.
        Log.e(
            "SplashScreenMainContent",
            "App version possessing error",
            e
        )
    }
    // Calling the Scaffold
    Scaffold (
        topBar = {
            TopBar(
                title = stringResource(R.string.splash_screen_top_bar_title),
                navController = nc
            )
        }
    ) { innerPadding ->
        // Splash screen Main Screen Content
        Column(
            // Apply the scaffold padding and navigate up on click
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
                .padding(innerPadding)
                .clickable(
                    onClick = DeepLinkHandler(nc)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Logo
            Image(
                bitmap = ImageBitmap.imageResource(R.drawable.logo),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.3f)
                    .wrapContentHeight(),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )
            // Splash Screen Body text
            Text(
                text = stringResource(R.string.splash_body_text),
                color = MaterialTheme.colorScheme.primary,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.displayLarge
            )
            // App name sits below the large display-style body text, and its 40 dp top padding
            // opens a clear gap between the heading and the details that follow.
            Text(
                text = stringResource(R.string.app_name),
                modifier = Modifier
                    .padding(top = 40.dp),
                fontSize = 32.sp,
                textAlign = TextAlign.Center
            )

            // The version is formatted into a string template resource, so with an empty version
            // the line still shows the template's fixed text.
            Text(
                text = stringResource(R.string
                    .splash_screen_version_template, version
                ),
                modifier = Modifier
                    .padding(top = 5.dp),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )

            // The end of screen info
            Text(
                text = stringResource(R.string
                    .splash_screen_copyright_template, Calendar.getInstance()[Calendar.YEAR]
                ),
                modifier = Modifier
                    .padding(top = 10.dp),
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )

            // Tap on screen to continue label
            StyledResourceText(
                modifier = Modifier
                    .padding(top = 10.dp),
                label = R.string.splash_screen_tap_to_continue_text,
                spanStyle = SpanStyle(textDecoration = TextDecoration.Underline),
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
