package cc.seltavik.com.chefchili.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import cc.seltavik.com.chefchili.callbacks.FirebaseCallback;
import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backend.UserDataStore;

/**
 * Moves a guest's data to the account the guest signed in to. Signing in to an existing account
 * changes the user id, so everything the guest stored under the old id in the user-data backend
 * (profile extras, health values, filters, favourites, purchases, reviews, channel, posts,
 * contributions, calories...) is merged into the account's documents, where the account's own
 * values win, and the guest's documents are removed; the guest's reviews kept on this device are
 * handed to the account too. Linking a guest to a new e-mail keeps the id, so there is nothing to
 * move. The work runs off the main thread; the callback hears the result on the main thread.
 */
public class MigrateAnonymousUserDataToPrimary extends Service {

    private static final String TAG = "MigrateGuestData";

    /** Collections that hold one document per user id. */
    private static final String[] USER_COLLECTIONS = {"users", "health", "inapp", "filters", "following",
            "liked_posts", "favourites", "yoga_viewed", "channels", "reviews"};

    /**
     * One shared thread, so migrations run one after another and never interleave their reads and
     * writes.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Work handed from enqueueMigration to the started service, in start order. */
    private static final LinkedList<Job> jobs = new LinkedList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static class Job {
        final String sourceUserId;
        final String targetUserId;
        final boolean accountExists;
        final FirebaseCallback callback;

        Job(String sourceUserId, String targetUserId, boolean accountExists, FirebaseCallback callback) {
            this.sourceUserId = sourceUserId;
            this.targetUserId = targetUserId;
            this.accountExists = accountExists;
            this.callback = callback;
        }
    }

    /**
     * Starts moving sourceUserId's data to targetUserId. sourceUserId is null (or the same id)
     * when the guest was linked and kept its id.
     */
    public static void enqueueMigration(Context context, Intent intent, String sourceUserId, String targetUserId, boolean accountExists, FirebaseCallback callback) {
        // Each enqueueMigration adds one job and makes one start, and each start polls one job, so
        // jobs pair with starts in order.
        synchronized (jobs) {
            jobs.add(new Job(sourceUserId, targetUserId, accountExists, callback));
        }
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final Job job;
        synchronized (jobs) {
            job = jobs.poll();
        }
        if (job == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        executor.execute(() -> {
            try {
                // Only a real id change moves data; a null or equal id goes straight to success.
                if (job.sourceUserId != null && job.targetUserId != null && !job.sourceUserId.equals(job.targetUserId)) {
                    Log.i(TAG, "Moving guest data to " + (job.accountExists ? "existing" : "new") + " account");
                    // Nothing is rolled back: collections handled before a failure stay moved, and
                    // the local reviews then stay under the guest id.
                    migrate(UserDataStore.getInstance(this), job.sourceUserId, job.targetUserId);
                    migrateLocalReviews(job.sourceUserId, job.targetUserId);
                }
                if (job.callback != null) {
                    mainHandler.post(job.callback::onSuccess);
                }
            } catch (Exception e) {
                Log.e(TAG, "Guest data migration failed", e);
                if (job.callback != null) {
                    mainHandler.post(() -> job.callback.onFailure(e));
                }
            }
            // Stopping by start id keeps the service alive while a later start still has its job
            // running.
            mainHandler.post(() -> stopSelf(startId));
        });
        // The job lives only in memory, so if the process dies the job is lost and not
        // redelivered.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static void migrate(UserDataStore store, String source, String target) throws Exception {
        for (String collection : USER_COLLECTIONS) {
            JSONObject guest = store.get(collection, source);
            if (guest == null) {
                continue;
            }
            JSONObject account = store.get(collection, target);
            // The account document is written before the guest's is deleted, so a failure between
            // them leaves two copies rather than none.
            store.set(collection, target, account == null ? guest : mergeInto(account, guest));
            store.delete(collection, source);
        }
        // Posts are stored as "<user id>_<post time>".
        for (String id : store.query("posts", "user_id", source)) {
            JSONObject post = store.get("posts", id);
            String newId = target + "_" + post.optString("post_time");
            // A post the account already has at the same time wins, and the guest's one is deleted
            // unmoved; for example "g_500" is dropped when "a_500" exists.
            if (store.get("posts", newId) == null) {
                post.put("user_id", target);
                store.set("posts", newId, post);
            }
            store.delete("posts", id);
        }
        // Calories are stored per day as "<user id>_<day>".
        for (String id : store.ids("calories")) {
            // Matching on the id plus "_" keeps source "ab" from taking "abc_3"; "ab_3" becomes
            // target + "_3".
            if (id.startsWith(source + "_")) {
                String newId = target + id.substring(source.length());
                // A day the account already has keeps the account's entry, and the guest's one is
                // deleted.
                if (store.get("calories", newId) == null) {
                    store.set("calories", newId, store.get("calories", id));
                }
                store.delete("calories", id);
            }
        }
        for (String collection : new String[]{"contributions", "reviews_local"}) {
            for (String id : store.query(collection, "user_id", source)) {
                // Contributions and local reviews keep their ids; only the owner field changes.
                store.merge(collection, id, new JSONObject().put("user_id", target));
            }
        }
    }

    /**
     * Adds the guest's fields that the account lacks: arrays are joined, nested objects are merged
     * the same way, and a field both hold keeps the account's value.
     */
    private static JSONObject mergeInto(JSONObject account, JSONObject guest) throws Exception {
        // The account object is changed in place and returned. Array items count as equal when
        // their text matches, so account [1,2] with guest [2,"3",3] gives [1,2,"3"].
        Iterator<String> keys = guest.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = guest.get(key);
            Object own = account.opt(key);
            // An absent or JSON-null account field takes the guest's value; a field both hold with
            // different kinds keeps the account's.
            if (own == null || own == JSONObject.NULL) {
                account.put(key, value);
            } else if (own instanceof JSONArray && value instanceof JSONArray) {
                JSONArray joined = (JSONArray) own;
                for (int i = 0; i < ((JSONArray) value).length(); i++) {
                    Object item = ((JSONArray) value).get(i);
                    boolean present = false;
                    for (int j = 0; j < joined.length(); j++) {
                        present |= String.valueOf(joined.get(j)).equals(String.valueOf(item));
                    }
                    if (!present) {
                        joined.put(item);
                    }
                }
            } else if (own instanceof JSONObject && value instanceof JSONObject) {
                mergeInto((JSONObject) own, (JSONObject) value);
            }
        }
        return account;
    }

    /** Reviews written on this device while signed in as the guest now belong to the account. */
    private void migrateLocalReviews(String source, String target) {
        ContentValues values = new ContentValues();
        values.put("user_id", target);
        // This is the device's own database, not the backend; finding no matching rows is not an
        // error.
        DatabaseHelper.getInstance(this).getWritableDatabase().update("reviews", values, "user_id = ?", new String[]{source});
    }
}
