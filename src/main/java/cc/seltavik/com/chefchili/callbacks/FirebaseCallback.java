package cc.seltavik.com.chefchili.callbacks;

/**
 * Result of a user-data backend or sign-in call: success, or failure with its exception.
 */
public interface FirebaseCallback {

    void onSuccess();

    /**
     * Receives the exception that ended the failed call.
     */
    void onFailure(Exception e);
}
