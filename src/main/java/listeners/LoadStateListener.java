package listeners;

/**
 * Drives a loading screen: show the spinner, hide it, then load the reviews.
 */
public interface LoadStateListener {

    /**
     * DataLoader calls all three on a background thread, not the main thread.
     */
    void showLoading();

    void hideLoading();

    void loadReviews();
}
