package tasks;

import android.util.Log;

import cc.seltavik.com.chefchili.utils.UserUtils;

import listeners.SyncListener;

/**
 * A sync of the signed-in user's data with the user-data backend, run as a BackgroundTask: the
 * listener hears onStart first, then (on the main thread) onComplete, or onFailure when there is
 * no signed-in user or the sync threw.
 */
public abstract class SyncTask extends BackgroundTask {

    private final String tag;
    private final SyncListener listener;
    private boolean synced;

    protected SyncTask(String tag, SyncListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    /** The sync itself, on the background thread. */
    protected abstract void sync(String userId) throws Exception;

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected final void doInBackground() {
        try {
            String userId = UserUtils.getUserId();
            // No signed-in user ends in the catch below, so the listener hears onFailure.
            if (userId == null) {
                throw new IllegalStateException("No signed-in user");
            }
            sync(userId);
            // Set only after sync returns, so a sync that throws partway reports failure even if
            // some data was written.
            synced = true;
        } catch (Exception e) {
            // Every failure is logged and swallowed here; onPostExecute reports it to the
            // listener.
            Log.e(tag, "Sync failed", e);
        }
    }

    @Override
    protected void onPostExecute() {
        if (listener == null) {
            return;
        }
        if (synced) {
            listener.onComplete();
        } else {
            listener.onFailure();
        }
    }
}
