package cc.seltavik.com.chefchili.activity;

import listeners.AccountDeletionListener;

/**
 * Result of writing the pending counter change before sign-out. The pending value is cleared once
 * it is stored, and the user is signed out either way.
 */
class SignOutCallback implements AccountDeletionListener {
    final BaseNavActivity activity;

    SignOutCallback(BaseNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // The pending value is cleared only after a confirmed write. On failure it stays as it
        // was.
        BaseNavActivity.pendingCounterValue = 0;
        activity.unsubscribeAndSignOut(false);
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        // Sign-out goes ahead even though the write failed.
        activity.unsubscribeAndSignOut(false);
    }
}
