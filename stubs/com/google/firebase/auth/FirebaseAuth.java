// Stand-in for Firebase Auth (not served by the package registry here; a sign-in service is not
// rebuilt): accounts and the signed-in user are kept on this machine, in the app's shared prefs.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    final Context context;
    final SharedPreferences store;

    private FirebaseAuth(Context context) {
        this.context = context;
        this.store = context.getSharedPreferences("auth_standin", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseAuth getInstance() {
        Context app = StubContext.get();
        if (instance == null || instance.context != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        String uid = store.getString("current", null);
        return uid == null ? null : new FirebaseUser(this, uid);
    }

    /**
     * Unlike Firebase Auth, which checks with its server and finishes the task later, this returns
     * a task that has already finished; the same holds for the other task-returning methods here.
     */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String uid = store.getString("email:" + email, null);
        if (uid == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("There is no user record for this e-mail."));
        }
        if (!password.equals(store.getString(uid + ":password", null))) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The password is invalid."));
        }
        store.edit().putString("current", uid).apply();
        return Tasks.forResult(new AuthResult(getCurrentUser()));
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String uid = UUID.randomUUID().toString().replace("-", "");
        Task<AuthResult> linked = new FirebaseUser(this, uid).link(email, password);
        if (linked.isSuccessful()) {
            store.edit().putString("current", uid).apply();
        }
        return linked;
    }

    public Task<AuthResult> signInAnonymously() {
        String uid = UUID.randomUUID().toString().replace("-", "");
        store.edit().putString("current", uid).putBoolean(uid + ":anonymous", true).apply();
        return Tasks.forResult(new AuthResult(getCurrentUser()));
    }

    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        boolean exists = store.getString("email:" + email, null) != null;
        return Tasks.forResult(new SignInMethodQueryResult(exists
                ? Collections.singletonList(EmailAuthProvider.EMAIL_PASSWORD_SIGN_IN_METHOD)
                : Collections.<String>emptyList()));
    }

    public void signOut() {
        store.edit().remove("current").apply();
    }
}
