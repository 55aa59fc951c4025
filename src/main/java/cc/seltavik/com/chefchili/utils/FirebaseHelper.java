/*
 * Reads the current user's id, name and photo from FirebaseAuth, stores the messaging token in
 * prefs, and writes profile, device, status and favourite records through UserDataStore. Each
 * backend write goes through the private run helper. It queues the job on one shared background
 * thread, so jobs run one at a time in the order they were submitted, and it posts success or
 * failure back to the main thread. Jobs that are given a prefs editor apply it on that background
 * thread after the store call returns.
 */
package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.seltavik.cc.german.R;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backend.UserDataStore;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.callbacks.FirebaseCallback;
import cc.seltavik.com.chefchili.dto.RecipeHeader;

/**
 * The signed-in user's identity, devices, status and favourites in the user-data backend, and the
 * messaging token.
 */
public class FirebaseHelper {

    private static final String TAG = "FirebaseHelper";

    /**
     * Since there is a single thread, an addFavourite followed by a removeFavourite for the same
     * recipe reaches the store in that order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private interface Job {
        void run(UserDataStore store) throws Exception;
    }

    /**
     * When database is null, the store is looked up from the application instance only when the
     * job runs. An exception from the job skips onSuccess and passes that same exception to
     * onFailure on the main thread. With a null callback the outcome is only logged.
     */
    private static void run(String what, UserDataStore database, FirebaseCallback callback, Job job) {
        executor.execute(() -> {
            try {
                job.run(database != null ? database : UserDataStore.getInstance(GlobalApplication.getInstance()));
                if (callback != null) {
                    mainHandler.post(callback::onSuccess);
                }
            } catch (Exception e) {
                Log.e(TAG, what + " failed", e);
                if (callback != null) {
                    mainHandler.post(() -> callback.onFailure(e));
                }
            }
        });
    }

    public static FirebaseUser getCurrentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    public static String getUserId() {
        FirebaseUser user = getCurrentUser();
        return user != null ? user.getUid() : null;
    }

    public static String getDisplayName(Context context) {
        FirebaseUser user = getCurrentUser();
        // A blank or whitespace-only display name counts as missing, so the localized default user
        // text is returned instead.
        if (user != null && user.getDisplayName() != null && !user.getDisplayName().trim().isEmpty()) {
            return user.getDisplayName();
        }
        return context.getString(R.string.chefchili_user_text);
    }

    public static String getUserPhotoUrl() {
        FirebaseUser user = getCurrentUser();
        Uri uri = user != null ? user.getPhotoUrl() : null;
        return uri != null ? uri.toString() : null;
    }

    /** Fetches the messaging token and keeps it in prefs; without messaging set up it only logs. */
    public static void initMessaging(FirebaseCallback callback) {
        // FirebaseMessaging.getInstance can throw when messaging is not set up. That case is
        // caught here and reported to the callback the same way as a failed token task.
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    GlobalApplication.getPrefs(GlobalApplication.getInstance()).edit()
                            .putString("sp_fcm_token", task.getResult()).apply();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (callback != null) {
                    callback.onFailure(task.getException());
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "Messaging not available", e);
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }

    /** Writes the user's profile to the backend and marks it as updated. */
    public static void updateUserData(FirebaseUser user, UserDataStore database, SharedPreferences.Editor editor, FirebaseCallback callback) {
        // With no user this returns without calling the callback, while addUserDevice reports a
        // failure in the same case.
        if (user == null) {
            return;
        }
        run("updateUserData", database, callback, store -> {
            // A null email or name is written as JSON null instead of being left out. The prefs
            // timestamp is written only after merge returns, so a failing merge leaves
            // sp_user_data_updated_time unchanged.
            store.merge("users", user.getUid(), new JSONObject()
                    .put("email", user.getEmail() == null ? JSONObject.NULL : user.getEmail())
                    .put("name", user.getDisplayName() == null ? JSONObject.NULL : user.getDisplayName())
                    .put("anonymous", user.isAnonymous())
                    .put("last_active", System.currentTimeMillis()));
            editor.putLong("sp_user_data_updated_time", System.currentTimeMillis()).apply();
        });
    }

    /** Adds this device to the user's devices. */
    public static void addUserDevice(FirebaseUser user, UserDataStore database, FirebaseCallback callback) {
        if (user == null) {
            if (callback != null) {
                callback.onFailure(new IllegalStateException("No signed-in user"));
            }
            return;
        }
        // The device id is generated on the calling thread, before the job is queued.
        String deviceId = AppUtils.generateDeviceId(GlobalApplication.getInstance());
        run("addUserDevice", database, callback, store -> store.arrayUnion("users", user.getUid(), "devices", deviceId));
    }

    /** Reads the user's block status from the backend into prefs ("sp_user_block_status"). */
    public static void checkUserStatus(FirebaseUser user, UserDataStore database, SharedPreferences.Editor editor, FirebaseCallback callback) {
        if (user == null) {
            return;
        }
        run("checkUserStatus", database, callback, store -> {
            JSONObject doc = store.get("users", user.getUid());
            // A missing document and a missing block_status field both store 0.
            editor.putInt("sp_user_block_status", doc != null ? doc.optInt("block_status", 0) : 0).apply();
        });
    }

    /** Adds the recipe to the user's favourites in the backend. */
    public static void addFavourite(RecipeHeader recipe, String appName) {
        // The uid is read when the method is called, not when the job runs, so a later sign-out
        // does not change which user's record is written.
        String uid = getUserId();
        if (uid == null) {
            return;
        }
        // There is no callback, so failures here are only logged. Both writes target the
        // favourites record keyed by user id, and last_added holds the recipe name or JSON null.
        run("addFavourite", null, null, store -> {
            store.arrayUnion("favourites", uid, "recipes", recipe.getId());
            store.merge("favourites", uid, new JSONObject().put("app", appName)
                    .put("last_added", recipe.getName() == null ? JSONObject.NULL : recipe.getName()));
        });
    }

    public static void removeFavourite(int recipeId) {
        String uid = getUserId();
        if (uid == null) {
            return;
        }
        // Uses the same favourites record and recipes field as addFavourite, and passes the recipe
        // id as an int.
        run("removeFavourite", null, null, store -> store.arrayRemove("favourites", uid, "recipes", recipeId));
    }
}
