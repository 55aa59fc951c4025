package listeners;

/**
 * Listener for the login flow: start, progress of the post-login sync, success and failure.
 */
public interface LoginCallback {

    void start();

    void onSyncProgress(int from, int result);

    void onSuccess();

    void onFailure();
}
