package cc.seltavik.com.chefchili.listener;

/**
 * Outcome of the sign-in prompt: signed in, or skipped.
 */
public interface SignInCallback {

    /**
     * Skipping is a separate path, and there is no error callback.
     */
    void onSignInSuccess();

    void onSignInSkipped();
}
