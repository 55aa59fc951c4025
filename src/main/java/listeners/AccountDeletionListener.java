package listeners;

/**
 * Result of a user-data backend write or account call: success, or failure with its exception.
 */
public interface AccountDeletionListener {

    void onSuccess();

    /**
     * The exception of the failed backend call is passed on to the caller.
     */
    void onFailure(Exception e);
}
