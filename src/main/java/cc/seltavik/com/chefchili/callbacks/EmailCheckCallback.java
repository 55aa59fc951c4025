package cc.seltavik.com.chefchili.callbacks;

/**
 * Tells whether an email address already has an account.
 */
public interface EmailCheckCallback {

    /**
     * exists is true when an account already uses the address.
     */
    void onResult(boolean exists);
}
