package callbacks;

/**
 * Listener for the home screen's login flow: start, sync progress, success and failure.
 */
public interface LoginListener {

    void start();

    /**
     * Called between start and onSuccess or onFailure while the sync runs.
     */
    void onProgress(int from, int result);

    void onSuccess();

    void onFailure();
}
