// Stand-in for Firebase Auth's FirebaseUser: a local account (anonymous or email).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final boolean anonymous;

    FirebaseUser(String uid, boolean anonymous) {
        this.uid = uid;
        this.anonymous = anonymous;
    }

    public String getUid() {
        return uid;
    }

    public Task<Void> delete() {
        FirebaseAuth.getInstance().delete(this);
        // Always succeeds, whereas the real delete can demand a recent sign-in.
        return Tasks.forResult(null);
    }

    public boolean isAnonymous() {
        return anonymous;
    }
}
