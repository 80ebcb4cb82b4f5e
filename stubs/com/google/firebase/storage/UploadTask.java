// Stand-in for Firebase Storage's UploadTask: only its TaskSnapshot, the result of putBytes.
package com.google.firebase.storage;

public class UploadTask {
    private UploadTask() {}

    public static class TaskSnapshot {
        TaskSnapshot() {}
    }
}
