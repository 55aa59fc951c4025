package listeners;

/**
 * Progress of a compress-and-upload job: compression first, then the upload.
 */
public interface CompressionListener {

    void onCompressionStart();

    /**
     * Compression progress is a float, while upload progress is an int.
     */
    void onCompressionProgress(float percent);

    void onCompressionComplete();

    void onUploadProgress(int percent);

    void onUploadFail(Exception e);

    void onSuccess();
}
