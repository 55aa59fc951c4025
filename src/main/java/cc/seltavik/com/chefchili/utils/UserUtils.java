/*
 * Static helpers for the signed-in Firebase user and for that user's documents in UserDataStore,
 * such as users, filters, inapp, posts and channels. Most writes go through run, which queues a
 * Job on one shared single-thread executor and posts onSuccess or onFailure to the main thread.
 * Several readers use the executor directly with their own callbacks; fetchUserFilters calls its
 * callback on the executor thread. deleteAccount and the storage uploads answer through Firebase
 * task listeners instead. deleteAccount keeps the user id in prefs so deleteUserRecords can still
 * find it after the account is gone.
 */
package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;
import com.seltavik.cc.german.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backend.UserDataStore;
import cc.seltavik.com.chefchili.activity.FilterDataCallback;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import listeners.AccountDeletionListener;
import listeners.FollowerListCallback;
import listeners.InAppListCallback;
import listeners.ProgressListener;
import listeners.ViewCountCallback;
import model.Review;

/**
 * The signed-in user and the user's data in the user-data backend: profile, devices, purchases,
 * filters, health values, channel and posts. Backend calls run on a background thread and answer
 * on the main thread.
 */
public class UserUtils {

    private static final String TAG = "UserUtils";

    /**
     * One thread shared by every call, so backend jobs run one at a time in the order they were
     * submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** A unit of backend work that may fail. */
    private interface Job {
        void run(UserDataStore store) throws Exception;
    }

    /**
     * The store is looked up on each job, from the application instance, so jobs do not hold a
     * Context.
     */
    private static UserDataStore store() {
        return UserDataStore.getInstance(GlobalApplication.getInstance());
    }

    /** Runs the job in the background and reports to the listener (may be null) on the main thread. */
    private static void run(String what, AccountDeletionListener listener, Job job) {
        // Every exception from the job, including the IllegalStateException from requireUserId, is
        // logged with the operation name. When a listener is given it also gets onFailure on the
        // main thread; with a null listener the failure is only logged.
        executor.execute(() -> {
            try {
                job.run(store());
                if (listener != null) {
                    mainHandler.post(listener::onSuccess);
                }
            } catch (Exception e) {
                Log.e(TAG, what + " failed", e);
                if (listener != null) {
                    mainHandler.post(() -> listener.onFailure(e));
                }
            }
        });
    }

    /**
     * Meant for use inside jobs, where the thrown IllegalStateException becomes an ordinary
     * listener failure.
     */
    private static String requireUserId() {
        String uid = getUserId();
        if (uid == null) {
            throw new IllegalStateException("No signed-in user");
        }
        return uid;
    }

    /**
     * Takes alternating keys and values. A trailing key without a value is ignored because of the
     * i + 1 bound. Null values become JSONObject.NULL, so the key is written as null instead of
     * being dropped by put.
     */
    private static JSONObject fields(Object... keyValues) throws Exception {
        JSONObject object = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            object.put((String) keyValues[i], keyValues[i + 1] == null ? JSONObject.NULL : keyValues[i + 1]);
        }
        return object;
    }

    /**
     * A null object gives an empty map. Values are copied as opt returns them, so nested
     * JSONObject, JSONArray or JSONObject.NULL values stay in their JSON form.
     */
    private static HashMap<String, Object> toMap(JSONObject object) {
        HashMap<String, Object> map = new HashMap<>();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.opt(key));
            }
        }
        return map;
    }

    /**
     * A null array gives an empty list, and elements keep their JSON form.
     */
    private static ArrayList<Object> toList(JSONArray array) {
        ArrayList<Object> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.opt(i));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- the signed-in user

    public static FirebaseUser getCurrentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    /** Id of the signed-in user, or null when nobody is signed in. */
    public static String getUserId() {
        FirebaseUser user = getCurrentUser();
        return user != null ? user.getUid() : null;
    }

    /** True when the signed-in user is a guest (anonymous) or nobody is signed in. */
    public static boolean isGuestUser() {
        FirebaseUser user = getCurrentUser();
        return user == null || user.isAnonymous();
    }

    /** The user's own name; blank when the user has none (the drawer then asks for one). */
    public static String getDisplayName(Context context) {
        FirebaseUser user = getCurrentUser();
        // Returns "" rather than null when nobody is signed in or no name is set.
        return user != null && user.getDisplayName() != null ? user.getDisplayName() : "";
    }

    public static String getPhotoUrl() {
        FirebaseUser user = getCurrentUser();
        Uri uri = user != null ? user.getPhotoUrl() : null;
        return uri != null ? uri.toString() : null;
    }

    /** The user's email, or the one stored at sign-in when the account has none. */
    public static String getFallbackEmail(Context context) {
        FirebaseUser user = getCurrentUser();
        if (user != null && user.getEmail() != null) {
            return user.getEmail();
        }
        // Falls back to the email that saveUserDetails keeps under "sp_user_email", or "" when
        // none was kept.
        return GlobalApplication.getPrefs(context).getString("sp_user_email", "");
    }

    /** Title of the user's reviews screen. */
    public static String getScreenTitle(Context context) {
        return context.getString(R.string.my_reviews_title);
    }

    // ---------------------------------------------------------------- profile and devices

    /** Stores the signed-in user's profile and this device in the backend, and the email locally. */
    public static void saveUserDetails(FirebaseUser user, Context context, String deviceId) {
        // With no user, nothing is stored locally or in the backend.
        if (user == null) {
            return;
        }
        // Written before the background job, so it is kept even if the backend write fails. A null
        // email passed to putString removes the key.
        GlobalApplication.getPrefs(context).edit().putString("sp_user_email", user.getEmail()).apply();
        run("saveUserDetails", null, store -> {
            // The profile write always records the current time as last_login. The device id is
            // added as a separate array-union step afterwards.
            store.merge("users", user.getUid(), fields("email", user.getEmail(), "name", user.getDisplayName(),
                    "photo_url", user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : null,
                    "anonymous", user.isAnonymous(), "last_login", System.currentTimeMillis()));
            if (deviceId != null) {
                store.arrayUnion("users", user.getUid(), "devices", deviceId);
            }
        });
    }

    /** Remembers the user id locally (e.g. after a guest moved to an account). */
    public static void saveUserId(String userId, SharedPreferences prefs, SharedPreferences.Editor editor, AccountDeletionListener listener) {
        // The id is stored locally whether or not the backend write that follows succeeds.
        // deleteAccount and deleteUserRecords read the same key.
        editor.putString("sp_user_id", userId).apply();
        run("saveUserId", listener, store -> store.merge("users", userId, fields("user_id", userId)));
    }

    public static void syncDeviceInfo(String userId, String deviceId, SharedPreferences.Editor editor, AccountDeletionListener listener) {
        run("syncDeviceInfo", listener, store -> {
            store.arrayUnion("users", userId, "devices", deviceId);
            // The flag is set only after arrayUnion returns without throwing, so a failed write
            // leaves it as it was.
            editor.putBoolean("is_user_device_added_to_firebase", true).apply();
        });
    }

    /** Writes the signed-in user's profile (name, email, photo) to the user's document. */
    public static void syncUserProfile(String userId, AccountDeletionListener listener) {
        // The user is read on the calling thread, but the check runs inside the job, so a mismatch
        // reaches listener.onFailure on the main thread.
        FirebaseUser user = getCurrentUser();
        run("syncUserProfile", listener, store -> {
            if (user == null || !user.getUid().equals(userId)) {
                throw new IllegalStateException("User " + userId + " is not signed in");
            }
            store.merge("users", userId, fields("email", user.getEmail(), "name", user.getDisplayName(),
                    "photo_url", user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : null));
        });
    }

    /** Reads the user's block status from the backend into prefs ("sp_user_block_status"). */
    public static void refreshUserStatus(AccountDeletionListener listener) {
        run("refreshUserStatus", listener, store -> {
            JSONObject doc = store.get("users", requireUserId());
            // A missing document or field counts as status 0.
            int status = doc != null ? doc.optInt("block_status", 0) : 0;
            GlobalApplication.getPrefs(GlobalApplication.getInstance()).edit().putInt("sp_user_block_status", status).apply();
        });
    }

    /** Adds delta to the user's counter; value is the local count being handed over. */
    public static void updateUserCounter(int value, int delta, AccountDeletionListener listener) {
        run("updateUserCounter", listener, store -> {
            String uid = requireUserId();
            // The increment happens first. If the following merge fails, the counter has already
            // changed while last_counter_value has not.
            store.increment("users", uid, "counter", delta);
            store.merge("users", uid, fields("last_counter_value", value));
        });
    }

    public static void getUserHeightWeight(String userId, ViewCountCallback callback) {
        // Only keys present in the health document are copied, so a missing document gives an
        // empty map and onSuccess, not a failure. Errors here are not logged.
        executor.execute(() -> {
            try {
                JSONObject doc = store().get("health", userId);
                HashMap<String, Object> values = new HashMap<>();
                if (doc != null) {
                    if (doc.has("user_height")) {
                        values.put("user_height", doc.opt("user_height"));
                    }
                    if (doc.has("user_weight")) {
                        values.put("user_weight", doc.opt("user_weight"));
                    }
                }
                mainHandler.post(() -> callback.onSuccess(values));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onFailure(e));
            }
        });
    }

    /** Calories burnt per activity on the day (keys "<activity>_calories" / "<activity>_duration"). */
    public static void fetchCaloriesForDay(String dayRef, ViewCountCallback callback) {
        executor.execute(() -> {
            try {
                // Calorie documents are keyed as user id, "_", then dayRef; for example user "u1"
                // with dayRef "d" reads "u1_d". deleteUserRecords relies on this prefix.
                JSONObject doc = store().get("calories", requireUserId() + "_" + dayRef);
                HashMap<String, Object> values = toMap(doc);
                mainHandler.post(() -> callback.onSuccess(values));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onFailure(e));
            }
        });
    }

    // ---------------------------------------------------------------- account

    /** Deletes the sign-in account of the user. */
    public static void deleteAccount(String userId, AccountDeletionListener listener) {
        // The listener must not be null, because it is called directly. A signed-in user mismatch
        // is reported synchronously on the calling thread.
        FirebaseUser user = getCurrentUser();
        if (user == null || !user.getUid().equals(userId)) {
            listener.onFailure(new IllegalStateException("User " + userId + " is not signed in"));
            return;
        }
        // Kept for deleteUserRecords, which runs once the account (and so getUserId) is gone.
        GlobalApplication.getPrefs(GlobalApplication.getInstance()).edit().putString("sp_user_id", userId).apply();
        // The listener is called from the Firebase task result, with the task's exception on
        // failure.
        user.delete().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                listener.onSuccess();
            } else {
                listener.onFailure(task.getException());
            }
        });
    }

    /** Deletes every document that belongs to the user whose account deleteAccount removed. */
    public static void deleteUserRecords(AccountDeletionListener listener) {
        // The id is read on the calling thread. The prefs value saved by deleteAccount takes
        // precedence, and getUserId is only the default when the key is absent.
        final String uid = GlobalApplication.getPrefs(GlobalApplication.getInstance()).getString("sp_user_id", getUserId());
        run("deleteUserRecords", listener, store -> {
            if (uid == null) {
                throw new IllegalStateException("No user to delete");
            }
            // Documents keyed directly by the user id are deleted one collection at a time. If any
            // delete throws, the remaining ones are skipped and the listener gets the failure.
            for (String collection : new String[]{"users", "health", "inapp", "filters", "following", "liked_posts",
                    "favourites", "yoga_viewed", "channels", "reviews"}) {
                store.delete(collection, uid);
            }
            // Posts are found through their user_id field, because their ids are built by postId.
            for (String id : store.query("posts", "user_id", uid)) {
                store.delete("posts", id);
            }
            for (String id : store.ids("calories")) {
                // Every calorie id is scanned. The "_" in the prefix keeps user "u1" from matching
                // documents of user "u12".
                if (id.startsWith(uid + "_")) {
                    store.delete("calories", id);
                }
            }
        });
    }

    // ---------------------------------------------------------------- purchases

    /** The product ids stored for the user in this app, or a failure when there are none. */
    public static void fetchInAppPurchases(String appName, InAppListCallback callback) {
        executor.execute(() -> {
            try {
                JSONObject doc = store().get("inapp", requireUserId());
                // A missing document, or no array under appName, is reported as onFailure with no
                // exception. An empty array is a success with an empty list.
                JSONArray products = doc != null ? doc.optJSONArray(appName) : null;
                if (products == null) {
                    mainHandler.post(callback::onFailure);
                    return;
                }
                ArrayList<Object> list = toList(products);
                mainHandler.post(() -> callback.onSuccess(list));
            } catch (Exception e) {
                Log.e(TAG, "fetchInAppPurchases failed", e);
                mainHandler.post(callback::onFailure);
            }
        });
    }

    /** Stores the product ids of the billing client's purchases for the user in this app. */
    public static void saveInAppPurchases(String appName, List purchases) {
        run("saveInAppPurchases", null, store -> {
            JSONArray products = new JSONArray();
            for (Object o : purchases) {
                // All product ids of every purchase are collected in order, and duplicates are
                // kept. An empty purchase list writes an empty array.
                for (String product : ((Purchase) o).getProducts()) {
                    products.put(product);
                }
            }
            store.merge("inapp", requireUserId(), fields(appName, products));
        });
    }

    // ---------------------------------------------------------------- home filters

    private static JSONArray selectionsToJson(List list) throws Exception {
        // A null list gives an empty array. saveUserFilters passes null itself instead, so that
        // null is written.
        JSONArray array = new JSONArray();
        if (list != null) {
            for (Object o : list) {
                FilterSelection selection = (FilterSelection) o;
                array.put(fields("id", selection.getId(), "name", selection.getName(), "code", selection.getCode()));
            }
        }
        return array;
    }

    private static ArrayList selectionsFromJson(JSONArray array) {
        // A missing array gives null rather than an empty list, so callers can tell "never saved"
        // from "saved empty".
        if (array == null) {
            return null;
        }
        ArrayList<FilterSelection> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Non-object entries are skipped. A missing id reads as 0, and missing name or code as
            // null.
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                FilterSelection selection = new FilterSelection();
                selection.setId(object.optInt("id"));
                selection.setName(object.optString("name", null));
                selection.setCode(object.optString("code", null));
                list.add(selection);
            }
        }
        return list;
    }

    /** Saves the user's home filters; null lists clear that kind. */
    public static void saveUserFilters(List allergies, List cuisines, List courses, List diets, AccountDeletionListener listener) {
        // set is used here, not merge, and all four keys are always written. A null list is stored
        // as JSON null, which fetchUserFilters then reads back as a null list.
        run("saveUserFilters", listener, store -> store.set("filters", requireUserId(), fields(
                "allergy", allergies == null ? null : selectionsToJson(allergies),
                "cuisine", cuisines == null ? null : selectionsToJson(cuisines),
                "course", courses == null ? null : selectionsToJson(courses),
                "diet", diets == null ? null : selectionsToJson(diets))));
    }

    /** Reads the user's saved home filters (allergy, cuisine, course, diet). */
    public static void fetchUserFilters(boolean onlyIfChanged, FilterDataCallback callback) {
        // Unlike the other readers, this calls both onSuccess and onFailure on the executor
        // thread, not on the main thread.
        executor.execute(() -> {
            try {
                JSONObject doc = store().get("filters", requireUserId());
                // A missing document is treated as empty, so all four lists come back null.
                if (doc == null) {
                    doc = new JSONObject();
                }
                callback.onSuccess(selectionsFromJson(doc.optJSONArray("allergy")), selectionsFromJson(doc.optJSONArray("cuisine")),
                        selectionsFromJson(doc.optJSONArray("course")), selectionsFromJson(doc.optJSONArray("diet")));
            } catch (Exception e) {
                callback.onFailure(e);
            }
        });
    }

    // ---------------------------------------------------------------- reviews, yoga, social

    /** Keeps the user's review on this device until it is synced (synced=false marks it pending). */
    public static void saveReviewLocally(Review review, boolean pendingSync) {
        // The document id is the review id as text, so saving the same review again writes to the
        // same document.
        run("saveReviewLocally", null, store -> store.merge("reviews_local", String.valueOf(review.getId()), fields(
                "id", review.getId(), "name", review.getName(), "user_id", review.getUserId(),
                "rating", review.getRating(), "comment", review.getComment(), "reviewed_at", review.getReviewedAt(),
                "status", review.getStatus(), "sync_status", review.getSyncStatus(), "pending_sync", pendingSync)));
    }

    public static void saveYogaViewed(int entityId, String title) {
        run("saveYogaViewed", null, store -> {
            String uid = requireUserId();
            // The entity id is added to a set-like array, and the last title and view time are
            // then merged as a separate write.
            store.arrayUnion("yoga_viewed", uid, "entities", entityId);
            store.merge("yoga_viewed", uid, fields("last_title", title, "last_viewed", System.currentTimeMillis()));
        });
    }

    /** Checks the backend for yoga updates of the language (key) and notes when it last did. */
    public static void fetchYogaUpdates(Context context, String key, AccountDeletionListener listener) {
        // Prefs are taken on the calling thread, so the Context is not used by the job.
        SharedPreferences prefs = GlobalApplication.getPrefs(context);
        run("fetchYogaUpdates", listener, store -> {
            JSONObject doc = store.get("yoga_updates", key);
            // A missing document or version counts as version 0. The version is stored per key,
            // while the last check time is one value shared by all keys.
            long version = doc != null ? doc.optLong("version", 0L) : 0L;
            prefs.edit().putLong("sp_yoga_update_version_" + key, version)
                    .putLong("sp_yoga_last_check_time", System.currentTimeMillis()).apply();
        });
    }

    public static void getFollowingList(String userId, FollowerListCallback callback) {
        executor.execute(() -> {
            try {
                JSONObject doc = store().get("following", userId);
                // A missing document or "users" array gives an empty list and onSuccess.
                ArrayList<Object> list = toList(doc != null ? doc.optJSONArray("users") : null);
                mainHandler.post(() -> callback.onSuccess(list));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onFailure(e));
            }
        });
    }

    /** Copies the posts the user liked from the backend into prefs ("sp_liked_posts"). */
    public static void syncLikedPosts(String userId, AccountDeletionListener listener) {
        run("syncLikedPosts", listener, store -> {
            JSONObject doc = store.get("liked_posts", userId);
            // When nothing is stored, "[]" is written, so the pref always holds a JSON array
            // string after a successful sync.
            JSONArray posts = doc != null && doc.optJSONArray("posts") != null ? doc.optJSONArray("posts") : new JSONArray();
            GlobalApplication.getPrefs(GlobalApplication.getInstance()).edit().putString("sp_liked_posts", posts.toString()).apply();
        });
    }

    // ---------------------------------------------------------------- channel

    private static String postId(String userId, String postTime) {
        // Every post method builds the same id, user id + "_" + postTime; for example "u1" with
        // "t5" gives "u1_t5".
        return userId + "_" + postTime;
    }

    public static void sendNewMedia(int status, Context context, List photoNames, String postTime, AccountDeletionListener listener) {
        run("sendNewMedia", listener, store -> {
            String uid = requireUserId();
            // The post fields are written before the names are added one by one. A failure part
            // way leaves the fields and the earlier names in place.
            store.merge("posts", postId(uid, postTime), fields("user_id", uid, "post_time", postTime, "status", status,
                    "updated_at", System.currentTimeMillis()));
            for (Object name : photoNames) {
                store.arrayUnion("posts", postId(uid, postTime), "photos", name);
            }
        });
    }

    /**
     * Same steps as sendNewMedia, but the names go into the "videos" array.
     */
    public static void sendVideoMedia(int status, Context context, List videoNames, String postTime, AccountDeletionListener listener) {
        run("sendVideoMedia", listener, store -> {
            String uid = requireUserId();
            store.merge("posts", postId(uid, postTime), fields("user_id", uid, "post_time", postTime, "status", status,
                    "updated_at", System.currentTimeMillis()));
            for (Object name : videoNames) {
                store.arrayUnion("posts", postId(uid, postTime), "videos", name);
            }
        });
    }

    public static void deleteMedia(String userId, String postTime, String mediaName, boolean isImage, AccountDeletionListener listener) {
        run("deleteMedia", listener, store -> {
            // The post is checked first so that a missing post is reported as a failure rather
            // than reaching arrayRemove.
            if (store.get("posts", postId(userId, postTime)) == null) {
                throw new IllegalStateException("No post " + postTime);
            }
            // isImage picks the array the name is removed from: "photos" or "videos".
            store.arrayRemove("posts", postId(userId, postTime), isImage ? "photos" : "videos", mediaName);
        });
    }

    public static void updateCaption(String userId, String postTime, String caption, AccountDeletionListener listener) {
        run("updateCaption", listener, store -> store.merge("posts", postId(userId, postTime),
                fields("user_id", userId, "post_time", postTime, "caption", caption, "updated_at", System.currentTimeMillis())));
    }

    /** Marks the post's media as changed. */
    public static void updateMedia(String userId, String postTime, AccountDeletionListener listener) {
        run("updateMedia", listener, store -> store.merge("posts", postId(userId, postTime),
                fields("user_id", userId, "post_time", postTime, "media_updated_at", System.currentTimeMillis())));
    }

    public static void updateChannelDescription(String userId, String description, AccountDeletionListener listener) {
        // This writes the live description. The repost variants below write separate repost_
        // fields.
        run("updateChannelDescription", listener, store -> store.merge("channels", userId, fields("description", description)));
    }

    /** While a channel waits for approval, edits go to its pending (repost) copy. */
    public static void updateRepostChannelDescription(String userId, String description, AccountDeletionListener listener) {
        run("updateRepostChannelDescription", listener, store -> store.merge("channels", userId, fields("repost_description", description)));
    }

    public static void updateRepostChannelName(String userId, String channelName, AccountDeletionListener listener) {
        run("updateRepostChannelName", listener, store -> store.merge("channels", userId, fields("repost_name", channelName)));
    }

    public static void updateRepostChannelNameAndDescription(String userId, String channelName, String description, AccountDeletionListener listener) {
        run("updateRepostChannelNameAndDescription", listener, store -> store.merge("channels", userId,
                fields("repost_name", channelName, "repost_description", description)));
    }

    /** Sends the channel for approval. */
    public static void submitChannelRequest(String userId, String description, String channelName, String userName, AccountDeletionListener listener) {
        // The name and description go into the live fields, and request_status is set to
        // "pending".
        run("submitChannelRequest", listener, store -> store.merge("channels", userId, fields("description", description,
                "name", channelName, "user_name", userName, "request_status", "pending", "requested_at", System.currentTimeMillis())));
    }

    /** Sends an edited channel description for approval. */
    public static void submitChannelDescriptionEdit(String userId, String description, String channelName, String userName, AccountDeletionListener listener) {
        // The description goes into repost_description with edit_status "pending", while name and
        // user_name are written to the live fields.
        run("submitChannelDescriptionEdit", listener, store -> store.merge("channels", userId, fields("repost_description", description,
                "name", channelName, "user_name", userName, "edit_status", "pending", "requested_at", System.currentTimeMillis())));
    }

    public static void updateChannelCover(String userId, String fileName, String channelName, String userName, boolean isRepost, AccountDeletionListener listener) {
        // isRepost chooses the pending field "repost_cover" over the live "cover".
        run("updateChannelCover", listener, store -> store.merge("channels", userId, fields(isRepost ? "repost_cover" : "cover", fileName,
                "name", channelName, "user_name", userName)));
    }

    public static void updateChannelProfilePicture(String userId, String fileName, String channelName, String userName, boolean isRepost, AccountDeletionListener listener) {
        run("updateChannelProfilePicture", listener, store -> store.merge("channels", userId, fields(isRepost ? "repost_picture" : "picture", fileName,
                "name", channelName, "user_name", userName)));
    }

    // ---------------------------------------------------------------- storage uploads

    public static void uploadFile(FirebaseStorage storage, String path, File file, ProgressListener listener) {
        // The path is resolved from the storage root, and the file is uploaded through its file
        // Uri.
        upload(storage.getReference().child(path).putFile(Uri.fromFile(file)), listener);
    }

    public static void uploadPostImage(FirebaseStorage storage, String path, byte[] data, ProgressListener listener) {
        upload(storage.getReference().child(path).putBytes(data), listener);
    }

    /**
     * The listener must not be null, because every callback uses it directly.
     */
    private static void upload(UploadTask task, ProgressListener listener) {
        task.addOnProgressListener(snapshot -> {
            long total = snapshot.getTotalByteCount();
            // The percentage is computed in long before the cast, so 512 of 2048 bytes gives 51200
            // / 2048 = 25. A zero total reports 0 instead of dividing by zero.
            listener.onProgress(total > 0 ? (int) (100 * snapshot.getBytesTransferred() / total) : 0);
        }).addOnSuccessListener(snapshot -> listener.onSuccess())
                .addOnFailureListener(listener::onFailure);
    }
}
