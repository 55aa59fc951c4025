package cc.seltavik.com.chefchili.activity;

import android.view.View;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import tasks.BackgroundTask;

/**
 * Sets the chosen language up at start: after a language change the language-dependent caches
 * (drawer titles, cached data) are dropped, then the start-up goes on with
 * {@link Splash#initAppStartup()}.
 */
class LanguageSetupTask extends BackgroundTask {
    private final Splash splash;
    private final String pathPart;
    private final boolean postLanguageChange;

    LanguageSetupTask(Splash splash, String pathPart, boolean postLanguageChange) {
        this.splash = splash;
        this.pathPart = pathPart;
        this.postLanguageChange = postLanguageChange;
    }

    @Override
    protected void onPreExecute() {
        // Shown before the background step runs.
        splash.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void doInBackground() {
        System.out.println("Language setup for:" + pathPart + ", after language change:" + postLanguageChange);
        // Caches are dropped only after a language change. On a normal start nothing is cleared,
        // and pathPart is only logged.
        if (postLanguageChange) {
            BaseNavActivity.resetLanguageCache();
            GlobalApplication.getDataCache().clear();
        }
    }

    @Override
    protected void onPostExecute() {
        // Runs whether or not caches were cleared, so start-up always goes on.
        splash.initAppStartup();
    }
}
