package listeners;

/**
 * Progress of a file upload to storage: percent, success or failure.
 */
public interface ProgressListener {

    void onProgress(int percent);

    void onSuccess();

    void onFailure(Exception e);
}
