// Stand-in for Firebase Storage: files kept under the app's cache dir ("firebase-storage").
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;
import java.io.File;

public class FirebaseStorage {
    final File root = new File(FirebaseApp.getInstance().getApplicationContext().getCacheDir(), "firebase-storage");

    public static FirebaseStorage getInstance() {
        return FirebaseApp.getInstance().get(FirebaseStorage.class);
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
