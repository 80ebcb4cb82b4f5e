// Stand-in for Firebase Storage's StorageReference: a file or folder under the stand-in's root dir.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path; // without leading slash; "" is the root

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
    }

    private File file() {
        return new File(storage.root, path);
    }

    /** The files directly in this folder, by name. */
    public Task<ListResult> listAll() {
        List<StorageReference> items = new ArrayList<>();
        // Subfolders are left out; the real listAll also returns them as prefixes.
        File[] files = file().listFiles(File::isFile);
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) items.add(child(f.getName()));
        }
        return Tasks.forResult(new ListResult(items));
    }

    /**
     * Writes at once and returns a finished task; the real putBytes returns an UploadTask that
     * runs in the background.
     */
    public Task<UploadTask.TaskSnapshot> putBytes(byte[] bytes) {
        try {
            File f = file();
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), bytes);
            return Tasks.forResult(new UploadTask.TaskSnapshot());
        } catch (IOException e) {
            return Tasks.forException(new StorageException("Upload failed: " + getPath(), e));
        }
    }

    /** A file:// URI of the stored file. */
    public Task<Uri> getDownloadUrl() {
        File f = file();
        if (!f.isFile()) return Tasks.forException(new StorageException("Object does not exist at location: " + getPath(), null));
        return Tasks.forResult(Uri.fromFile(f));
    }
}
