/*
 * Must run in a coroutine. It saves the signed-in user's profile, then moves to "deaths" with
 * "signIn" removed from the back stack. If saving reports false, it shows an error toast instead.
 */
package app.deaths.ui

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavController
import pl.bravenor.whohasdiedrecently.R
import app.state.SignInScreenViewModel

suspend fun SignInResultHandler(vm: SignInScreenViewModel, nc: NavController, ctx: Context) {
    if(vm.addUserProfileToDatabaseAndPrefs()) {
        nc.navigate("deaths") {
            popUpTo("signIn") {
                inclusive = true
            }
        }
    } else {
        Toast.makeText(ctx, R.string.error_occurred,Toast.LENGTH_LONG).show()
    }
}
