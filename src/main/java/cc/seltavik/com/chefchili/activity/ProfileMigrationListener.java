package cc.seltavik.com.chefchili.activity;

import cc.seltavik.com.chefchili.callbacks.FirebaseCallback;

import listeners.LoginCallback;

/**
 * End of the migration after a guest was linked to a new e-mail account: the screen runs the
 * post-login work (the header then shows the new name) and the waiting login listener is told.
 */
class ProfileMigrationListener implements FirebaseCallback {
    final ProfileUpdateMigrationCallback callback;
    final LoginCallback loginCallback;

    /**
     * loginCallback may be null when nobody waits for the result.
     */
    ProfileMigrationListener(ProfileUpdateMigrationCallback callback, LoginCallback loginCallback) {
        this.callback = callback;
        this.loginCallback = loginCallback;
    }

    @Override
    public void onSuccess() {
        System.out.println("MigrateAnonymousUserDataToPrimary success");
        finishLogin();
    }

    @Override
    public void onFailure(Exception e) {
        // The link itself has succeeded even when the migration step failed.
        System.out.println("MigrateAnonymousUserDataToPrimary failed: " + e);
        finishLogin();
    }

    /**
     * Both outcomes end here. The post-login work runs first, so the header is refreshed before
     * the listener hears of success; a null listener is skipped.
     */
    private void finishLogin() {
        callback.activity.postFirebaseLoginWork(false);
        if (loginCallback != null) {
            loginCallback.onSuccess();
        }
    }
}
