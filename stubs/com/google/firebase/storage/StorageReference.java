// Stand-in for Firebase Storage's reference (see FirebaseStorage): a path under the stand-in's folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.StubContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Maps the path to a file under storage.root and writes uploads synchronously, unlike the library,
 * which uploads in the background.
 */
public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String child) {
        String clean = child.startsWith("/") ? child.substring(1) : child;
        return new StorageReference(storage, path.isEmpty() ? clean : path + "/" + clean);
    }

    File file() {
        return new File(storage.root, path);
    }

    public UploadTask putBytes(byte[] bytes) {
        try {
            file().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file())) {
                out.write(bytes);
            }
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(bytes.length)));
        } catch (Exception e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(new StorageException(e)));
        }
    }

    public UploadTask putFile(Uri uri) {
        try (InputStream in = StubContext.get().getContentResolver().openInputStream(uri)) {
            java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            return putBytes(buffer.toByteArray());
        } catch (Exception e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(new StorageException(e)));
        }
    }

    public Task<Uri> getDownloadUrl() {
        if (!file().exists()) {
            return Tasks.forException(new StorageException(new java.io.FileNotFoundException(file().getPath())));
        }
        // Gives a file: Uri, unlike the library's https download URL.
        return Tasks.forResult(Uri.fromFile(file()));
    }
}
