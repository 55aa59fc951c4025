// Stand-in for Firebase Auth's user (see FirebaseAuth): its fields live in the stand-in's store.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Patterns;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;

    FirebaseUser(FirebaseAuth auth, String uid) {
        this.auth = auth;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return auth.store.getString(uid + ":email", null);
    }

    public String getDisplayName() {
        return auth.store.getString(uid + ":name", null);
    }

    /** E-mail accounts have no photo, and nothing here sets one. */
    public Uri getPhotoUrl() {
        return null;
    }

    public boolean isAnonymous() {
        return auth.store.getBoolean(uid + ":anonymous", false);
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return link(credential.email, credential.password);
    }

    Task<AuthResult> link(String email, String password) {
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The email address is badly formatted."));
        }
        if (auth.store.getString("email:" + email, null) != null) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("The email address is already in use by another account."));
        }
        if (password == null || password.length() < 6) {
            return Tasks.forException(new FirebaseAuthWeakPasswordException("The given password is invalid: it needs at least 6 characters."));
        }
        auth.store.edit().putString("email:" + email, uid).putString(uid + ":email", email)
                .putString(uid + ":password", password).putBoolean(uid + ":anonymous", false).apply();
        return Tasks.forResult(new AuthResult(this));
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request.displayName != null) {
            auth.store.edit().putString(uid + ":name", request.displayName).apply();
        }
        return Tasks.forResult(null);
    }

    /**
     * This always succeeds here, while Firebase Auth can refuse with
     * FirebaseAuthRecentLoginRequiredException when the user signed in too long ago.
     */
    public Task<Void> delete() {
        String email = getEmail();
        auth.store.edit().remove("email:" + email).remove(uid + ":email").remove(uid + ":password")
                .remove(uid + ":name").remove(uid + ":anonymous").remove("current").apply();
        return Tasks.forResult(null);
    }
}
