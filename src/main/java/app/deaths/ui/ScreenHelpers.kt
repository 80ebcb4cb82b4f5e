package app.deaths.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.navigation.NavOptionsBuilder
import pl.bravenor.whohasdiedrecently.R

/** The display font of the info page. */
val AppFontFamily: FontFamily = FontFamily.Serif

/**
 * The string resource `label` drawn with spanStyle. It is not clickable itself.
 */
@Composable
fun StyledResourceText(
    modifier: Modifier,
    label: Int,
    spanStyle: SpanStyle,
    fontSize: TextUnit,
    textAlign: TextAlign
) {
    val text = stringResource(label)
    Text(buildAnnotatedString { withStyle(spanStyle) { append(text) } }, modifier, fontSize = fontSize, textAlign = textAlign)
}

/**
 * Opens the app's page in the Play Store app, or in a browser when there is no store app.
 */
fun openStorePage(context: Context) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

/**
 * Options of the navigation to onboarding: it becomes the only entry of the back stack.
 */
object OnboardingDestination : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(0) { inclusive = true }
    }
}

/** Content of the filters screen's search button. */
object FiltersComposableSingletons {
    val iconButtonContent: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_search), null)
    }
}
