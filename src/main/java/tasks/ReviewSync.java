package tasks;

import android.content.Context;
import android.database.Cursor;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;

import org.json.JSONObject;

import backend.UserDataStore;
import listeners.SyncListener;

/**
 * Sends the signed-in user's reviews to the user-data backend, where they are kept per user in
 * the "reviews" collection (one entry per recipe id). Changes saved on this device and not yet
 * synced go first (a review blanked by a delete is removed), then the reviews written on this
 * device that the backend lacks or has older.
 */
public class ReviewSync extends SyncTask {

    private static final String TAG = "ReviewSync";

    public ReviewSync(SyncListener listener) {
        super(TAG, listener);
    }

    @Override
    protected void sync(String userId) throws Exception {
        syncReviews(GlobalApplication.getInstance(), userId);
    }

    /** Sends the user's unsynced review changes, then the reviews written on this device. */
    public static void syncReviews(Context context, String userId) throws Exception {
        pushPendingReviews(context, userId);
        pushLocalReviews(context, userId);
    }

    /**
     * Applies the user's review changes that were saved on this device but not yet synced: a
     * review without rating and comment has been deleted, any other is stored.
     */
    public static void pushPendingReviews(Context context, String userId) throws Exception {
        UserDataStore store = UserDataStore.getInstance(context);
        // Every local change of this user is visited; only those still marked pending_sync are
        // applied.
        for (String id : store.query("reviews_local", "user_id", userId)) {
            JSONObject local = store.get("reviews_local", id);
            if (local == null || !local.optBoolean("pending_sync", false)) {
                continue;
            }
            // Read again for each change, because the previous change was already written back.
            JSONObject reviews = store.get("reviews", userId);
            if (reviews == null) {
                reviews = new JSONObject();
            }
            String comment = local.isNull("comment") ? "" : local.optString("comment", "");
            // Rating 0 with a blank comment marks a deleted review; a comment of spaces only
            // counts as blank.
            if (local.optInt("rating", 0) == 0 && comment.trim().isEmpty()) {
                reviews.remove(id);
            } else {
                // An existing backend entry is updated in place, so fields the local record lacks,
                // such as image_name and is_free, survive.
                JSONObject entry = reviews.optJSONObject(id) != null ? reviews.optJSONObject(id) : new JSONObject().put("id", local.optInt("id"));
                entry.put("rating", local.optInt("rating", 0));
                entry.put("comment", comment);
                // Without a local time the change is stamped with the current time.
                entry.put("reviewed_at", local.optLong("reviewed_at", System.currentTimeMillis()));
                if (!local.isNull("name")) {
                    entry.put("name", local.optString("name"));
                }
                reviews.put(id, entry);
            }
            // The backend is written before the change is marked synced, so a failed write leaves
            // it pending for the next run.
            store.set("reviews", userId, reviews);
            store.merge("reviews_local", id, new JSONObject().put("pending_sync", false).put("sync_status", 1));
        }
    }

    /** Stores the reviews written on this device that the backend lacks or holds in an older form. */
    private static void pushLocalReviews(Context context, String userId) throws Exception {
        UserDataStore store = UserDataStore.getInstance(context);
        JSONObject reviews = store.get("reviews", userId);
        if (reviews == null) {
            reviews = new JSONObject();
        }
        boolean changed = false;
        Cursor c = DatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(
                "SELECT r.recipe_id, rc.name, rc.image_name, rc.is_free, r.rating, r.review_text, r.timestamp"
                        + " FROM reviews r LEFT JOIN recipes rc ON rc.id = r.recipe_id WHERE r.user_id = ?",
                new String[]{userId});
        try {
            while (c.moveToNext()) {
                String id = String.valueOf(c.getInt(0));
                JSONObject remote = reviews.optJSONObject(id);
                // The backend copy wins when it is as new or newer: remote 2000 against local 1000
                // is skipped. A remote entry without reviewed_at counts as 0.
                if (remote != null && remote.optLong("reviewed_at", 0L) >= c.getLong(6)) {
                    continue;
                }
                // The float rating is rounded to an int, 3.5 to 4 and 4.4 to 4. Without a matching
                // recipe row the joined name and image are null, and org.json's put with null
                // leaves those keys out.
                reviews.put(id, new JSONObject().put("id", c.getInt(0)).put("name", c.getString(1))
                        .put("image_name", c.getString(2)).put("is_free", c.getInt(3) == 1)
                        .put("rating", Math.round(c.getFloat(4))).put("comment", c.getString(5))
                        .put("reviewed_at", c.getLong(6)));
                changed = true;
            }
        } finally {
            c.close();
        }
        // Nothing is written when every backend entry was already current.
        if (changed) {
            store.set("reviews", userId, reviews);
        }
    }
}
