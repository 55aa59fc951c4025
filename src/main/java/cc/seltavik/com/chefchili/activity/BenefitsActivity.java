/*
 * Shows a list of benefits for one ingredient, passed in through the intent, and runs three
 * counters kept in SharedPreferences: a view counter that drives a "chances left" toast for
 * non-premium users, a click counter with a timestamp that can trigger a premium prompt, and a
 * counter that shows an interstitial on every second back press. handleEarlyExit runs the AppGuard
 * check and also initialises extras, prefs and the editor, so it has to finish before setupViews
 * or onBackPressed run. setupViews then builds the toolbar, the ad and the list, and updates the
 * counters.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.BenefitsAdapter;
import app.databinding.ActivityBenefitsBinding;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;
import com.seltavik.cc.german.R;

import java.util.ArrayList;

public class BenefitsActivity extends BaseNavActivity {
    private ActivityBenefitsBinding binding;
    private Bundle extras = null;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor2;
    private ArrayList benefits;

    /**
     * Preloads the interstitial only when the back-press counter shows that the next back press
     * will try to show it.
     */
    private void maybeLoadInterstitial() {
        int interstitialCounter = prefs.getInt("nutrient_values_interstitial_count", 0);
        if (interstitialCounter >= 1) {
            loadInterstitialAd();
        }
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_benefits);
    }

    private void openPremiumStore(DialogInterface dialog, int id) {
        AppUtils.openStore(this, "com.ma.chefchili.premium");
    }

    /**
     * The counter is reset only when the ad was actually shown; otherwise it stays at 1 or more
     * and the next back press tries again.
     */
    private void onInterstitialClosed(boolean adShown) {
        if (adShown) {
            prefsEditor2.putInt("nutrient_values_interstitial_count", 0).apply();
        }
        super.onBackPressed();
    }

    private void populateBenefits() {
        // A null or empty benefit list shows a toast and closes the screen instead of showing an
        // empty list.
        if ((benefits != null) && (benefits.size() > 0)) {
            binding.recyclerView.setAdapter(new BenefitsAdapter(benefits, this));
            if (!GlobalApplication.isPremiumUser(prefs)) {
                // Free users get 2 views; the count is read before it is stored, so with a stored
                // value of 0 this shows "1 ... chances left", and with 1 or more it shows the
                // no-more-chances message.
                int usedCount = prefs.getInt("view_tips_daily_use_value", 0) + 1;
                int remaining = 2 - usedCount;
                AppUtils.showToast(
                        this,
                        (remaining <= 0)
                                ? getString(R.string.no_more_chances_left)
                                : (remaining + getString(R.string.tips_free_chances_left_msg)));
            }
            // The view counter is written for every user, premium included, even though only
            // non-premium users see the toast.
            prefsEditor2
                    .putInt(
                            "view_tips_daily_use_value",
                            prefs.getInt("view_tips_daily_use_value", 0) + 1)
                    .apply();
        } else {
            AppUtils.showToast(this, R.string.no_tips_found_for_this_ingredient);
            finish();
        }
    }

    private void trackClicksAndPrompt() {
        // The click counter goes up on every opening, even when populateBenefits has just called
        // finish for an empty list.
        int clickCount = prefs.getInt("benefits_click_count", 0) + 1;
        prefsEditor2.putInt("benefits_click_count", clickCount).apply();
        // -1 means no start time has been stored yet; the first opening only records the current
        // time and never prompts.
        if (prefs.getLong("benefits_initial_time_log", -1) == -1) {
            prefsEditor2.putLong("benefits_initial_time_log", System.currentTimeMillis()).apply();

        } else {
            // Prompts only when more than 24 hours (86,400,000 ms) have passed since the stored
            // time and at least 3 openings have been counted for a non-premium user. For example,
            // a start time at T and a third opening at T plus 25 hours shows the dialog; until
            // both conditions hold, the counter simply keeps growing.
            if (((System.currentTimeMillis()
                                    - prefs.getLong("benefits_initial_time_log", -1))
                            > (1000 * 60 * 60 * 24))
                    && (clickCount >= 3)
                    && !GlobalApplication.isPremiumUser(prefs)) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog
                        .setMessage(R.string.benefits_premium_msg)
                        .setTitle(R.string.title_for_lifetime_relationship_premium)
                        .setPositiveButton(
                                R.string.go_premium_alert_txt, this::openPremiumStore)
                        .show();
                // After a prompt, both the counter and the start time are reset, so the next
                // prompt needs another 24 hours and 3 more openings.
                prefsEditor2
                        .putInt("benefits_click_count", 0)
                        .putLong("benefits_initial_time_log", System.currentTimeMillis())
                        .apply();
            }
        }
    }

    private void setupViews() {
        // Both values come from the intent extras stored by handleEarlyExit; the ingredient name
        // is formatted into a title such as "<benefits> - <name>".
        String baseIngredientName = extras.getString("baseIngredientName");
        benefits = extras.getParcelableArrayList("benefit_list");
        String activityTitle =
                getString(R.string.sub_title_benefits)
                        + " - "
                        + AppUtils.formatTitle(baseIngredientName);
        setupToolbarWithDrawer(activityTitle, true, null, binding.toolbar);
        if (!GlobalApplication.isAdFree(prefs)) {
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LinearLayoutManager benefitsLayout = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(benefitsLayout);
        // populateBenefits must run before trackClicksAndPrompt because it sets the adapter, or
        // calls finish when the list is empty.
        populateBenefits();
        trackClicksAndPrompt();
    }

    private boolean handleEarlyExit() {
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return true;
        }
        // These fields are set only after the guard passes, so every later method relies on this
        // path having run.
        extras = getIntent().getExtras();
        prefs = getPrefs(this);
        prefsEditor2 = prefs.edit();
        maybeLoadInterstitial();
        AnalyticsTracker.getInstance(this).trackScreen("Ingredient Benefit page");
        return false;
    }

    @Override
    public void onBackPressed() {
        // Ad-free users always go straight back without an interstitial.
        if (!GlobalApplication.isAdFree(prefs)) {
            try {
                int interstitialCounter = prefs.getInt("nutrient_values_interstitial_count", 0);
                // Alternates back presses: with the counter at 0 it is raised to 1 and back
                // proceeds; with 1 or more the interstitial is shown, and onInterstitialClosed
                // resets the counter and then goes back.
                if (interstitialCounter >= 1) {
                    showInterstitial(this::onInterstitialClosed);
                } else {
                    prefsEditor2
                            .putInt(
                                    "nutrient_values_interstitial_count", interstitialCounter + 1)
                            .apply();
                    super.onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If showing the interstitial fails, back still proceeds, so the user is never
                // left on the screen.
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (handleEarlyExit()) {
            return;
        }
        bindLayout();
        setupViews();
    }
}
