// Stand-in for Firebase Auth's e-mail provider (see FirebaseAuth).
package com.google.firebase.auth;

public class EmailAuthProvider {
    public static final String EMAIL_PASSWORD_SIGN_IN_METHOD = "password";

    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential(email, password);
    }
}
