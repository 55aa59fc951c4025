// Stand-in for Firebase Auth's FirebaseAuthWeakPasswordException (see FirebaseAuth).
package com.google.firebase.auth;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {
    public FirebaseAuthWeakPasswordException(String message) {
        super(message);
    }
}
