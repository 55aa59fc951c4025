package listeners;

/**
 * Progress of a background sync task: started, failed or completed.
 */
public interface SyncListener {

    void onStart();

    void onFailure();

    void onComplete();
}
