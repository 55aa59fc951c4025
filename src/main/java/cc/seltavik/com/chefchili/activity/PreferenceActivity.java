/*
 * Lets the user choose a food preference (vegan, vegetarian, non-vegetarian or all) and stores it
 * under "User_Pref_Food". Vegan and vegetarian taps save at once; non-vegetarian and all taps open
 * PreferenceInfoDialog, dimming the main layout until onDismiss restores it. saveFoodPreference
 * writes the preference and runs DatabaseHelper.updateFoodPreference on a background thread.
 * Afterwards it either restarts through Splash, when opened with intentFromPage
 * "bk_from_Settings_page", or simply finishes.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;
import cc.seltavik.com.chefchili.fragments.PreferenceInfoDialog;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import com.seltavik.cc.german.R;

public class PreferenceActivity extends BaseNavActivity implements DialogInterface.OnDismissListener {

    private LinearLayout veganLayout, vegLayout, nonVegLayout, allLayout;
    private ImageView veganIcon, vegIcon, nonVegIcon, allIcon;
    /**
     * Defaults to an empty string in onCreate, so the equalsIgnoreCase calls on it never run on
     * null.
     */
    String intentSource;

    private ProgressDialog progressDialog = null;
    public RelativeLayout mainLayout;

    private void openSplash() {
        // NEW_TASK together with CLEAR_TOP starts Splash and clears the activities above it, so
        // the app restarts with the new preference.
        Intent intent = new Intent().setClass(
                this,
                Splash.class
        );
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void selectVegan(View v) {
        updateOption(allLayout, 0.5f, allIcon, R.drawable.pref_all_recipes);
        updateOption(veganLayout, 1f, veganIcon, R.drawable.pref_vegan_sel);
        updateOption(vegLayout, 0.5f, vegIcon, R.drawable.pref_veg);
        updateOption(nonVegLayout, 0.5f, nonVegIcon, R.drawable.pref_non_veg);
        saveFoodPreference("foodPrefVegan");
    }

    private void selectVeg(View v) {
        updateOption(allLayout, 0.5f, allIcon, R.drawable.pref_all_recipes);
        updateOption(veganLayout, 0.5f, veganIcon, R.drawable.pref_vegan);
        updateOption(vegLayout, 1f, vegIcon, R.drawable.pref_veg_sel);
        updateOption(nonVegLayout, 0.5f, nonVegIcon, R.drawable.pref_non_veg);
        saveFoodPreference("foodPrefVeg");
    }

    private void showNonVegInfo(View v) {
        // The dim stays until the dialog is dismissed and onDismiss sets alpha back to 1.
        mainLayout.setAlpha(0.5f);
        DialogFragment newFragment = new PreferenceInfoDialog();
        // The tag names the preference the dialog refers to.
        newFragment.show(getFragmentManager(), "foodPrefNonVeg");
    }

    private void showAllInfo(View v) {
        mainLayout.setAlpha(0.5f);
        DialogFragment newFragment = new PreferenceInfoDialog();
        newFragment.show(getFragmentManager(), "foodPrefAll");
    }

    private void openSplashOnUiThread() {
        runOnUiThread(() -> {
            openSplash();
        });
    }

    private void scheduleRestart() {
        System.out.println("Restart app on PreferenceActivity to Splash");
        // The Handler binds to the calling thread's looper; both callers run on the main thread,
        // and the restart fires after a 1000 ms delay.
        Handler handler = new Handler();
        handler.postDelayed(() ->
        {
            openSplashOnUiThread();
        }
        , 1000);
    }

    private void updateOption(LinearLayout optionLayout, float alpha, ImageView optionIcon
            , int resId) {
        // Selected options are drawn at full alpha with a "_sel" icon and the rest at 0.5.
        optionLayout.setAlpha(alpha);
        optionIcon.setImageResource(resId);
    }

    public void saveFoodPreference(final String preference) {
        if (progressDialog != null) {
            // The dialog is created in onCreate, so this shows it whenever a selection happens
            // after creation.
            progressDialog.show();
        }
        final String prevPref = BaseNavActivity.getPrefs(PreferenceActivity.this)
                .getString(
                        "User_Pref_Food", null);
        // Writes only when no preference exists yet or the new one differs, ignoring case;
        // choosing the current option skips the database update and goes straight to the exit
        // step.
        if ((prevPref != null) && (!prevPref.equalsIgnoreCase(preference))
                || (prevPref == null)) {
            BaseNavActivity.getPrefsEditor(PreferenceActivity.this)
                    .putString("User_Pref_Food", preference).commit();
            if (BaseNavActivity.getPrefs(PreferenceActivity.this).
                    getBoolean("first_time_preference_toast", true)) {
                BaseNavActivity.getPrefsEditor(PreferenceActivity.this)
                        .putBoolean("first_time_preference_toast", false).commit();
            }
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    DatabaseHelper.getInstance(PreferenceActivity.this).updateFoodPreference(preference);
                    return null;
                }



                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // The icons are disabled so no second selection can start while the screen
                    // closes or restarts.
                    allIcon.setEnabled(false);
                    nonVegIcon.setEnabled(false);
                    vegIcon.setEnabled(false);
                    veganIcon.setEnabled(false);
                    if(progressDialog!=null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    // Opened from settings, the app restarts through Splash; from anywhere else
                    // the screen just closes.
                    if(intentSource.equalsIgnoreCase("bk_from_Settings_page")) {
                        scheduleRestart();
                    } else {
                        finish();
                    }

                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        } else if(intentSource.equalsIgnoreCase("bk_from_Settings_page")) {
            scheduleRestart();
        } else {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        String foodPreference = BaseNavActivity.getPrefs(PreferenceActivity.this)
                .getString("User_Pref_Food", null);
        // Leaving without a choice stores "foodPrefAll", the option onCreate highlights when
        // nothing is saved; super.onBackPressed still runs after the finish call.
        if (foodPreference == null) {
            if (BaseNavActivity.getPrefs(PreferenceActivity.this).
                    getBoolean("first_time_preference_toast", true))
                BaseNavActivity.getPrefsEditor(PreferenceActivity.this).
                        putBoolean("first_time_preference_toast", false).apply();
            BaseNavActivity.getPrefsEditor(PreferenceActivity.this).
                    putString("User_Pref_Food", "foodPrefAll").apply();
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_preferences);
        // The title is hidden in the action bar and set through the drawer toolbar instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupToolbarWithDrawer(getString(R.string.app_name), true, null, null);
        String intentFromPage = getIntent().getStringExtra("intentFromPage");
        intentSource = (intentFromPage !=null)?intentFromPage:"";
        mainLayout = (RelativeLayout) findViewById(R.id.main_parent_layout);

        veganLayout = (LinearLayout) findViewById(R.id.ll_vegan);
        vegLayout = (LinearLayout) findViewById(R.id.ll_veg);
        nonVegLayout = (LinearLayout) findViewById(R.id.ll_non_veg);
        allLayout = (LinearLayout) findViewById(R.id.ll_all);

        veganIcon = (ImageView) findViewById(R.id.vegan_pref);
        vegIcon = (ImageView) findViewById(R.id.veg_pref);
        nonVegIcon = (ImageView) findViewById(R.id.non_veg_pref);
        allIcon = (ImageView) findViewById(R.id.all_pref);

        progressDialog = new ProgressDialog(PreferenceActivity.this);
        // Not cancelable, so the user cannot dismiss it while the preference update runs.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.preference_updating_msg));

        if (!(BaseNavActivity.getPrefs(PreferenceActivity.this).
                getBoolean("ispremium", false)))
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }

        String foodPreference = BaseNavActivity.getPrefs(PreferenceActivity.this)
                .getString("User_Pref_Food", null);
        // All four options are dimmed first and then only the saved one is highlighted; an unknown
        // stored value leaves all four dimmed.
        if (foodPreference != null) {
            updateOption(allLayout, 0.5f, allIcon, R.drawable.pref_all_recipes);
            updateOption(veganLayout, 0.5f, veganIcon, R.drawable.pref_vegan);
            updateOption(vegLayout, 0.5f, vegIcon, R.drawable.pref_veg);
            updateOption(nonVegLayout, 0.5f, nonVegIcon, R.drawable.pref_non_veg);
            switch (foodPreference) {
                case "foodPrefVegan":
                    updateOption(veganLayout, 1f, veganIcon, R.drawable.pref_vegan_sel);
                    break;
                case "foodPrefVeg":
                    updateOption(vegLayout, 1f, vegIcon, R.drawable.pref_veg_sel);
                    break;
                case "foodPrefNonVeg":
                    updateOption(nonVegLayout, 1f, nonVegIcon, R.drawable.pref_non_veg_sel);
                    break;
                case "foodPrefAll":
                    updateOption(allLayout, 1f, allIcon, R.drawable.pref_all_recipes_sel);
                    break;
                default:
                    break;
            }

        } else {
            // With no saved preference, "all" is shown as selected.
            updateOption(allLayout, 1f, allIcon, R.drawable.pref_all_recipes_sel);
            updateOption(veganLayout, 0.5f, veganIcon, R.drawable.pref_vegan);
            updateOption(vegLayout, 0.5f, vegIcon, R.drawable.pref_veg);
            updateOption(nonVegLayout, 0.5f, nonVegIcon, R.drawable.pref_non_veg);
        }

        // Listeners sit on the icons, not the surrounding layouts, so only taps on an icon change
        // the choice.
        veganIcon.setOnClickListener(v -> selectVegan(v));

        vegIcon.setOnClickListener(v -> selectVeg(v));

        nonVegIcon.setOnClickListener(v -> showNonVegInfo(v));

        allIcon.setOnClickListener(v -> showAllInfo(v));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a dialog still on screen so it does not outlive the activity's window.
        if(progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mainLayout.setAlpha(1f);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each session opened here is ended in onStop.
        AnalyticsTracker.getInstance(this).startSession();
        AnalyticsTracker.getInstance(this).
                logEvent("Food Preference Page");
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance(this).endScreen("Food Preference Page");
        AnalyticsTracker.getInstance(this).endSession();
    }
}
