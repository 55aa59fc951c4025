package listeners;

/**
 * Tells whether a full-screen ad was shown (true) or not (false).
 */
public interface AdCallback {

    /**
     * Called in both cases; shown tells which.
     */
    void onResult(boolean shown);
}
