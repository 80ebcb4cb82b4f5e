// Stand-in for FirebaseUI Auth's result contract: no sign-in screen; the email provider signs in the local account at once.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.activity.result.contract.ActivityResultContract;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import java.util.List;

public class FirebaseAuthUIActivityResultContract
        extends ActivityResultContract<Intent, FirebaseAuthUIAuthenticationResult> {
    static final String LOCAL_EMAIL = "user@localhost";

    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public SynchronousResult<FirebaseAuthUIAuthenticationResult> getSynchronousResult(Context context, Intent input) {
        List<String> providers = input.getStringArrayListExtra(AuthUI.EXTRA_PROVIDERS);
        int resultCode = Activity.RESULT_CANCELED;
        // Without the email provider the result is RESULT_CANCELED, whereas the library opens its
        // sign-in screen.
        if (providers != null && providers.contains("password")) {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            Task<AuthResult> signIn = auth.signInWithEmailAndPassword(LOCAL_EMAIL, "");
            if (!signIn.isSuccessful()) signIn = auth.createUserWithEmailAndPassword(LOCAL_EMAIL, "");
            if (signIn.isSuccessful()) resultCode = Activity.RESULT_OK;
        }
        return new SynchronousResult<>(new FirebaseAuthUIAuthenticationResult(resultCode));
    }

    @Override
    public FirebaseAuthUIAuthenticationResult parseResult(int resultCode, Intent intent) {
        return new FirebaseAuthUIAuthenticationResult(resultCode);
    }
}
