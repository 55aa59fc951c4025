/*
 * Hands each caller a new LiveData that a background thread fills with the result of loadReviews,
 * so asking again starts a fresh load rather than returning a cached list. loadReviews pushes this
 * device's pending review changes for the user, then reads the user's "reviews" record and turns
 * each keyed entry into a Review.
 */
package viewmodel;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backend.UserDataStore;
import model.Review;
import tasks.ReviewSync;

/**
 * The user's own reviews, read from the user-data backend off the main thread, latest first.
 * Review changes saved on this device and not yet synced are applied first, so a review deleted
 * here does not come back.
 */
public class ReviewViewModel extends ViewModel {

    private static final String TAG = "ReviewViewModel";

    /**
     * Static, so every instance of this model queues its loads on one shared thread and they run
     * in call order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public LiveData<ArrayList<Review>> getReviewsByUser(String userId) {
        MutableLiveData<ArrayList<Review>> reviews = new MutableLiveData<>();
        executor.execute(() -> reviews.postValue(loadReviews(userId)));
        return reviews;
    }

    private static ArrayList<Review> loadReviews(String userId) {
        ArrayList<Review> list = new ArrayList<>();
        try {
            Context context = GlobalApplication.getInstance();
            // Must run before the read below, or a review deleted on this device and not yet
            // pushed would be read back from the backend.
            ReviewSync.pushPendingReviews(context, userId);
            JSONObject reviews = UserDataStore.getInstance(context).get("reviews", userId);
            if (reviews != null) {
                Iterator<String> ids = reviews.keys();
                while (ids.hasNext()) {
                    JSONObject entry = reviews.optJSONObject(ids.next());
                    if (entry != null) {
                        // Absent fields fall back to is_free true, rating 0 and reviewed_at 0; a
                        // JSON null name, image or comment becomes a Java null.
                        list.add(new Review(entry.optInt("id"), entry.isNull("name") ? null : entry.optString("name"),
                                entry.isNull("image_name") ? null : entry.optString("image_name"), userId,
                                entry.optBoolean("is_free", true), entry.optInt("rating", 0),
                                entry.isNull("comment") ? null : entry.optString("comment"), entry.optLong("reviewed_at", 0L)));
                    }
                }
            }
            // Newest first: reviewed_at 2000 sorts before 1000.
            Collections.sort(list, (a, b) -> Long.compare(b.getReviewedAt(), a.getReviewedAt()));
        } catch (Exception e) {
            // On any failure the list built so far is posted, unsorted if the sort was not
            // reached.
            Log.e(TAG, "Reading the reviews failed", e);
        }
        return list;
    }
}
