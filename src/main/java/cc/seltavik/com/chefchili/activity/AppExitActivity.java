/*
 * Shows an exit confirmation screen and reports the user's choice back to the activity that
 * started it as a boolean "is_to_app_exit" extra. onCreate first runs the AppGuard check; only if
 * that passes does it inflate the layout, set the texts, load the banner ad and wire the two
 * buttons. Both buttons end in the overridden finish, which attaches the result, so the caller
 * gets a result on every path, including the guard rejection.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import app.databinding.DialogAppExitBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;

import com.seltavik.cc.german.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AppExitActivity extends BaseNavActivity {
    private DialogAppExitBinding binding;
    private SharedPreferences prefs;
    /**
     * Set only by the "yes" button; read by finish when building the result and by onBackPressed
     * when deciding whether back may close the screen.
     */
    private boolean exitConfirmed;

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_app_exit);
    }

    /**
     * Marks the exit before finishing so that finish puts true into the result extra.
     */
    private void onYesClicked(View v) {
        exitConfirmed = true;
        finish();
    }

    private void onNotNowClicked(View v) {
        finish();
    }

    private void setupViews() {
        prefs = getPrefs(this);
        binding.titleText.setText(getString(R.string.exit));
        binding.messageText.setText(getResources().getString(R.string.exit_app_msg));
        binding.yesButton.setText(getString(R.string.yes));
        binding.notNowButton.setText(getString(R.string.not_now));
        loadAd();
    }

    /**
     * Returns true when AppGuard.state is 0 after the check; in that case the activity is already
     * finishing, and onCreate must skip every layout step.
     */
    private boolean handleEarlyExit() {
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).trackScreen("App Exit page");
        return false;
    }

    private void bindClickListeners() {
        binding.yesButton.setOnClickListener(this::onYesClicked);
        binding.notNowButton.setOnClickListener(this::onNotNowClicked);
    }

    /**
     * Fills adContainer with a medium-rectangle banner for users who are not ad-free, and
     * collapses the container to zero height when the user is ad-free or the ad cannot be
     * requested or loaded.
     */
    public void loadAd() {
        try {
            // prefs is assigned in setupViews just before this call, so it is null only if loadAd
            // runs earlier than that.
            if (prefs == null) {
                return;
            }

            if (!GlobalApplication.isAdFree(prefs)) {
                // The container is reset to wrap its content and emptied so that a repeated call
                // does not stack a second banner.
                binding.adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                binding.adContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                binding.adContainer.removeAllViews();
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adView.setAdUnitId(getString(R.string.admob_banner_id));
                adView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                binding.adContainer.addView(adView);
                try {
                    AdRequest adRequest = adRequestBuilder.build();
                    adView.loadAd(adRequest);
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            // A failed load collapses the container so that no blank 300x250 space
                            // stays on the dialog.
                            binding.adContainer.getLayoutParams().height = 0;
                            binding.adContainer.requestLayout();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                            binding.adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            binding.adContainer.requestLayout();
                            adView.requestLayout();
                        }
                    });
                } catch (Exception e) {
                    // A synchronous failure while building or sending the request also collapses
                    // the container, just as an asynchronous load failure does.
                    if (binding.adContainer != null) {
                        binding.adContainer.getLayoutParams().height = 0;
                        binding.adContainer.requestLayout();
                    }
                    e.printStackTrace();
                }
            } else {
                // Ad-free users never get an AdView, and the container takes no height.
                binding.adContainer.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // Every way of closing goes through here, so the caller always receives RESULT_OK, with
        // true only after "yes" and false otherwise.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("is_to_app_exit", exitConfirmed);
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while no exit has been confirmed, so the user has to pick one of the two
        // buttons.
        if (exitConfirmed) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, which is why this comes
        // ahead of super.onCreate and the layout binding.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        if (handleEarlyExit()) {
            return;
        }
        bindLayout();
        setupViews();
        bindClickListeners();
    }
}
