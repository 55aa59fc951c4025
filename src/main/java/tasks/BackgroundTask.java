package tasks;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small replacement for AsyncTask: onPreExecute runs on the calling (main) thread, then
 * doInBackground on a background thread, then onPostExecute back on the main thread.
 */
public abstract class BackgroundTask {

    private static final String TAG = "BackgroundTask";

    /**
     * A cached pool gives each task an idle thread or a new one, with no queue limit.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected void onPreExecute() {
    }

    protected abstract void doInBackground();

    protected void onPostExecute() {
    }

    public void execute() {
        // Runs on the caller's thread, which must be the main thread if it touches views.
        onPreExecute();
        executor.execute(() -> {
            try {
                doInBackground();
            } catch (Exception e) {
                // Exceptions are logged and dropped, and onPostExecute still runs, so it cannot
                // tell success from failure.
                Log.e(TAG, "Background work failed", e);
            }
            mainHandler.post(this::onPostExecute);
        });
    }
}
