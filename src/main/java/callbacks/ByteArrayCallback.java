package callbacks;

/**
 * Receives the bytes of an image once they have been read and compressed.
 */
public interface ByteArrayCallback {

    /**
     * bytes hold the image after compression, not the original file.
     */
    void onResult(byte[] bytes);
}
