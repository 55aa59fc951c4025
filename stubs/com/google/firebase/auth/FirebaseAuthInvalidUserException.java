// Stand-in for Firebase Auth's FirebaseAuthInvalidUserException (see FirebaseAuth).
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String message) {
        super(message);
    }
}
