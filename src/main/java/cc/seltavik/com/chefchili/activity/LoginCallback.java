/*
 * Login listener used from the home screen. Only success does anything: it logs an analytics event
 * and then reloads the home UI data through HomeActivity.loadHomeUiData.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Handler;

import callbacks.LoginListener;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

class LoginCallback implements LoginListener  {
    final HomeActivity homeActivity;

    LoginCallback(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    private void goToHome() {
        homeActivity.loadHomeUiData();
    }

    @Override
    public void onProgress(int from, int result) {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess() {
        AnalyticsTracker.getInstance(homeActivity.viewBinding.root.getContext()).logEvent("login_behaviour", "Firebase login", "from home");
        Handler handler = new Handler();
        // The reload is posted 5 ms later on the Looper of the thread that reports success,
        // instead of running inline.
        handler.postDelayed(()-> goToHome(), 5);
    }

    @Override
    public void start() {
        // empty!
    }
}
