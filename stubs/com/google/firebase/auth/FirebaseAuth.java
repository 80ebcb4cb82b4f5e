// Stand-in for Firebase Auth: anonymous sign-in and local email accounts, kept in memory.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Accounts live only in memory and vanish with the process, unlike Firebase Auth, which keeps
     * them on its servers.
     */
    private final Map<String, String> accounts = new HashMap<>(); // email -> uid
    private final Map<String, String> passwords = new HashMap<>(); // email -> password
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return FirebaseApp.getInstance().get(FirebaseAuth.class);
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null || !currentUser.isAnonymous()) {
            currentUser = new FirebaseUser(newUid(), true);
        }
        return signedIn();
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email)) {
            // A plain FirebaseException here; the real SDK throws
            // FirebaseAuthUserCollisionException, and also rejects malformed emails and passwords
            // under six characters.
            return Tasks.forException(new FirebaseException("The email address is already in use by another account."));
        }
        String uid = newUid();
        accounts.put(email, uid);
        passwords.put(email, password);
        currentUser = new FirebaseUser(uid, false);
        return signedIn();
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String uid = accounts.get(email);
        if (uid == null) {
            return Tasks.forException(new FirebaseException("There is no user record corresponding to this identifier."));
        }
        if (!password.equals(passwords.get(email))) {
            return Tasks.forException(new FirebaseException("The password is invalid or the user does not have a password."));
        }
        currentUser = new FirebaseUser(uid, false);
        return signedIn();
    }

    synchronized void delete(FirebaseUser user) {
        accounts.values().remove(user.getUid());
        if (currentUser == user) currentUser = null;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private Task<AuthResult> signedIn() {
        FirebaseUser user = currentUser;
        return Tasks.forResult(() -> user);
    }

    private static String newUid() {
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) uid.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        return uid.toString();
    }
}
