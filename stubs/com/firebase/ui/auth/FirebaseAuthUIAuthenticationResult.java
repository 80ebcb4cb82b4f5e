// Stand-in for FirebaseUI Auth's sign-in result: the activity result code.
package com.firebase.ui.auth;

public class FirebaseAuthUIAuthenticationResult {
    private final int resultCode;

    public FirebaseAuthUIAuthenticationResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
