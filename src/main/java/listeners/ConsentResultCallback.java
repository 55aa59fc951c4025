package listeners;

/**
 * Receives the outcome of the consent form (1 when it is settled).
 */
public interface ConsentResultCallback {

    void onConsentResult(int result);
}
