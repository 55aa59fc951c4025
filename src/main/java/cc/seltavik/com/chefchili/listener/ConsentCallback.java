package cc.seltavik.com.chefchili.listener;

/**
 * Receives the user's choice in the ad consent dialog (1 personalised, 2 non-personalised).
 */
public interface ConsentCallback {

    /**
     * Only 1 and 2 are described. Handle any other value explicitly.
     */
    void onConsentSelected(int choice);
}
