package loader;

import android.util.Log;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.UserUtils;

import listeners.LoadStateListener;
import tasks.ReviewSync;

/**
 * Brings the signed-in user's reviews up to date in the user-data backend before the review list
 * is read: the listener is told to show its spinner, the reviews are synced on a background
 * thread, then the spinner is hidden and the reviews are loaded. The listener is called on that
 * background thread.
 */
public class DataLoader {

    private static final String TAG = "DataLoader";

    private final LoadStateListener listener;

    public DataLoader(LoadStateListener listener) {
        this.listener = listener;
    }

    public void start() {
        new Thread(() -> {
            // This runs on the background thread, so listener code that touches views must move to
            // the main thread itself.
            listener.showLoading();
            try {
                String userId = UserUtils.getUserId();
                // With no signed-in user the sync is skipped, but the spinner is still hidden and
                // the reviews are still loaded.
                if (userId != null) {
                    ReviewSync.syncReviews(GlobalApplication.getInstance(), userId);
                }
            } catch (Exception e) {
                // A failed sync is logged, not rethrown, so hideLoading and loadReviews still run.
                Log.e(TAG, "Review sync before loading failed", e);
            }
            listener.hideLoading();
            listener.loadReviews();
        }, TAG).start();
    }
}
