package listeners;

/**
 * Tells whether an email already has sign-in methods (an account).
 */
public interface SignInMethodsCallback {

    void onResult(boolean exists);
}
