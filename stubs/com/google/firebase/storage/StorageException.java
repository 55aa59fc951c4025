// Stand-in for Firebase Storage's exception (see FirebaseStorage).
package com.google.firebase.storage;

public class StorageException extends Exception {
    StorageException(Throwable cause) {
        super(cause);
    }
}
