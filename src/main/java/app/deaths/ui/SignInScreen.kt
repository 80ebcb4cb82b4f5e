/*
 * Opens the FirebaseUI sign-in flow when the screen first enters composition. The flow offers
 * email and Google providers, the app theme, terms and privacy links, and Smart Lock. The
 * launcher's result decides what happens next. On success, the suspending SignInResultHandler runs
 * in the view model's scope, so the profile save is tied to the view model rather than to this
 * composable.
 */
package app.deaths.ui

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import pl.bravenor.whohasdiedrecently.R
import app.state.SignInScreenViewModel
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import kotlinx.coroutines.launch

@Composable
fun SignInScreen(nc: NavController, vm: SignInScreenViewModel) {
    val context = LocalContext.current
    // Any code other than RESULT_OK (cancel or failure) shows an error and goes to
    // "deaths", removing "signIn" from the back stack.
    val launcher = rememberLauncherForActivityResult(FirebaseAuthUIActivityResultContract()) {
            result ->
        if(result.resultCode != Activity.RESULT_OK) {
            Toast.makeText(context, R.string.error_occurred,Toast.LENGTH_LONG).show()
            nc.navigate("deaths") {
                popUpTo("signIn") {
                    inclusive = true
                }
            }
        } else {
            // viewModelScope is needed because the handler suspends and the result callback is not
            // a coroutine. Saving can keep running even if the screen leaves composition.
            vm.viewModelScope.launch { SignInResultHandler(vm, nc, context) }
        }
    }
    val emailSignIn = AuthUI.IdpConfig.EmailBuilder().build()

    val googleSignIn = AuthUI.IdpConfig.GoogleBuilder().build()

    val providers: List<AuthUI.IdpConfig> = listOf(emailSignIn, googleSignIn)

    // The providers list sets which sign-in options the FirebaseUI screen offers, in this order:
    // email first, then Google.
    val builder = AuthUI.getInstance().createSignInIntentBuilder()
        .setAvailableProviders(providers)
    builder.setTheme(R.style.Theme_Deaths)
    builder.setTosAndPrivacyPolicyUrls(
        "https://app.example/terms_of_use.html",
        "https://www.freeprivacypolicy.com/privacy/view/PRIVACY_POLICY_ID"
    )
    builder.setIsSmartLockEnabled(true, true)
    val intent = builder.build()
    // The key is a constant, so the sign-in intent is launched once on entry and not again on
    // recomposition.
    LaunchedEffect(true) {launcher.launch(intent)
    }
}
