package tasks;

import android.content.Context;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.UserUtils;

import org.json.JSONObject;

import java.util.Iterator;

import backend.UserDataStore;
import listeners.SyncListener;
import repository.RecipeManager;

/**
 * Brings the signed-in user's reviews from the user-data backend to this device: every recipe
 * the user reviewed gets the user's review and rating in the recipe database, so the recipe shows
 * as reviewed.
 */
public class ReviewRelationSync extends SyncTask {

    private static final String TAG = "ReviewRelationSync";

    public ReviewRelationSync(SyncListener listener) {
        super(TAG, listener);
    }

    @Override
    protected void sync(String userId) throws Exception {
        Context context = GlobalApplication.getInstance();
        // Deletes saved on this device go first, so a deleted review is not brought back.
        ReviewSync.pushPendingReviews(context, userId);
        JSONObject reviews = UserDataStore.getInstance(context).get("reviews", userId);
        // A user with no reviews entry on the backend gets nothing saved here.
        if (reviews != null) {
            RecipeManager recipeManager = GlobalApplication.getRecipeManager();
            String userName = UserUtils.getDisplayName(context);
            Iterator<String> ids = reviews.keys();
            while (ids.hasNext()) {
                JSONObject review = reviews.optJSONObject(ids.next());
                if (review == null) {
                    continue;
                }
                // The recipe id comes from the entry's id field, not its key; a missing id gives
                // 0.
                int recipeId = review.optInt("id");
                // A review the device already holds for this user is kept as it is; the backend
                // copy only fills gaps.
                if (recipeManager.getOwnReview(recipeId, userId) == null) {
                    // A missing rating is saved as 0, and a null or missing comment as an empty
                    // string.
                    recipeManager.saveReview(recipeId, userId, userName, UserUtils.getPhotoUrl(), 0,
                            review.optInt("rating", 0), review.isNull("comment") ? "" : review.optString("comment", ""));
                }
            }
        }
    }
}
