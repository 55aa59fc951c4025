// Stand-in for Firebase Storage (not served by the package registry here; its server can't be had):
// files are kept on this machine under the app's files dir, in "storage_standin/<path>".
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.auth.StubContext;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    final File root;

    private FirebaseStorage(Context context) {
        this.root = new File(context.getFilesDir(), "storage_standin");
    }

    public static synchronized FirebaseStorage getInstance() {
        File dir = new File(StubContext.get().getFilesDir(), "storage_standin");
        if (instance == null || !instance.root.equals(dir)) {
            instance = new FirebaseStorage(StubContext.get());
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
