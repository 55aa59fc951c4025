package cc.seltavik.com.chefchili.activity;

import cc.seltavik.com.chefchili.callbacks.FirebaseCallback;

/**
 * End of the guest-to-existing-account migration: the screen runs the post-login work for the
 * account now signed in (header, purchases, sync) and the waiting login listener is told.
 */
class LoginMigrationListener implements FirebaseCallback {
    final LoginMigrationCallback callback;

    LoginMigrationListener(LoginMigrationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        System.out.println("MigrateAnonymousUserDataToPrimary success");
        finishLogin();
    }

    @Override
    public void onFailure(Exception e) {
        // The account is signed in even when the guest data could not be copied.
        System.out.println("MigrateAnonymousUserDataToPrimary failed: " + e);
        finishLogin();
    }

    /**
     * Both outcomes end here. The post-login work always runs before the login listener is told,
     * and that listener is optional: null means nobody is waiting.
     */
    private void finishLogin() {
        callback.activity.postFirebaseLoginWork(false);
        if (callback.loginCallback != null) {
            callback.loginCallback.onSuccess();
        }
    }
}
