package cc.seltavik.com.chefchili.activity;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import listeners.LoginCallback;

/**
 * Login listener for sign-in started from the drawer header; the header itself is refreshed by
 * the post-login work, so only success is logged here.
 */
class LoginFlowCallback implements LoginCallback {
    final BaseNavActivity activity;

    LoginFlowCallback(BaseNavActivity activity) {
        this.activity = activity;
    }

    /**
     * Start, progress and failure need no handling from the drawer, so only onSuccess does
     * anything.
     */
    @Override
    public void start() {
    }

    @Override
    public void onSyncProgress(int from, int result) {
    }

    @Override
    public void onSuccess() {
        // Logged once for each successful sign-in started from the navigation drawer.
        AnalyticsTracker.getInstance(activity).logEvent("login_behaviour", "Firebase login", "from navigation");
    }

    @Override
    public void onFailure() {
    }
}
