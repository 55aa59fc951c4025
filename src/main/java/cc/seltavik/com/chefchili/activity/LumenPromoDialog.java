/*
 * Shows a full-screen promotional banner picked at random from an asset folder, then tells the
 * caller whether the promo icon should be hidden. onCreate runs the AppGuard check, inflates the
 * layout and loads the banner, which also sets up prefs and intentSource. Only then does it attach
 * the click listeners, so the handlers can rely on those fields. A banner tap opens the promoted
 * site directly, or shows a three-button dialog once a stored counter of site openings reaches 2.
 * The dialog buttons update SharedPreferences counters and shouldDisableIcon. Every exit goes
 * through the overridden finish(), which puts shouldDisableIcon into the result.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.german.R;

import app.databinding.LumenPromoBinding;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class LumenPromoDialog extends BaseNavActivity {

    /**
     * Starts false and is set only by the dialog's no and neutral buttons; finish() hands it back
     * to the caller.
     */
    private boolean shouldDisableIcon;
    private LumenPromoBinding binding;
    private SharedPreferences prefs;
    /**
     * Editor created from prefs in loadRandomBanner; every write here ends with apply(), so values
     * persist without blocking the click handler.
     */
    private SharedPreferences.Editor prefsEditor5;
    /**
     * Page name taken from the launching intent's intentFromPage extra and sent with the
     * banner-click analytics event.
     */
    private String intentSource;

    private void inflateLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.lumen_promo);
        // Clears the window background so that only what the layout itself draws is opaque.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Yes button of the choice dialog: does what the direct path in onBannerClicked does, plus a
     * button analytics event. If the network check fails, the dialog is already dismissed and the
     * activity stays open.
     */
    private void onBuyClicked(Dialog dialog, View view) {

        dialog.dismiss();
        if (AppUtils.isNetworkAvailable(this, true)) {
            String url = "https://www.lumen.me?fid=629";
            AppUtils.openUrl(this, url);

            // Counts openings of the site; onBannerClicked switches to the choice dialog once this
            // reaches 2, so after two openings the third tap shows the dialog.
            prefsEditor5.putInt("lumen_promo_purchase_counter", prefs.getInt("lumen_promo_purchase_counter", 0) + 1).apply();

            AnalyticsTracker.getInstance(this).logEvent("custom_event_misc", "Lumen ad button", "show benefit");

            // Because the flag is stored in prefs, the one-time event fires only on the first
            // opening across all launches, not once per launch.
            if (!prefs.getBoolean("is_lumen_promo_clicked_once", false)) {
                prefsEditor5.putBoolean("is_lumen_promo_clicked_once", true).apply();
                AnalyticsTracker.getInstance(this).logEvent("Lumen ad opened once");
            }

            finish();
        }

    }

    /**
     * No button of the choice dialog: raises the persisted disable counter, logs the choice and
     * closes.
     */
    private void onDisableClicked(Dialog dialog, View view) {

        dialog.dismiss();

        prefsEditor5.putInt("sp_lumen_promo_disable_counter", prefs.getInt("sp_lumen_promo_disable_counter", 0) + 1).apply();

        if (prefs.getInt("sp_lumen_promo_disable_counter", 0) >= 1) {
            shouldDisableIcon = true;
        }

        AnalyticsTracker.getInstance(this).logEvent("custom_event_misc", "Lumen ad button", "health freak");

        finish();
    }

    /**
     * Neutral button: raises the same disable counter as the no button and always asks the caller
     * to hide the icon.
     */
    private void onNotInterestedClicked(Dialog dialog, View view) {

        dialog.dismiss();

        prefsEditor5.putInt("sp_lumen_promo_disable_counter", prefs.getInt("sp_lumen_promo_disable_counter", 0) + 1).apply();
        shouldDisableIcon = true;

        AnalyticsTracker.getInstance(this).logEvent("custom_event_misc", "Lumen ad button", "not interested");

        finish();

    }

    /**
     * Reads the persisted opening counter: 0 or 1 opens the site at once, 2 or more builds the
     * dialog. In the direct path a failed network check leaves the screen open, with only the
     * analytics event below running.
     */
    private void onBannerClicked(View view) {
        // after two or more visits, offer choices instead of opening the site directly
        if (prefs.getInt("lumen_promo_purchase_counter", 0) >= 2) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_lumen_purchase_option);
            ((TextView) dialog.findViewById(R.id.msg)).setText(R.string.lumen_not_purchase_yet_msg);
            dialog.findViewById(R.id.btn_yes).setOnClickListener(view1 -> onBuyClicked(dialog, view1));
            dialog.findViewById(R.id.btn_no).setOnClickListener(view1 -> onDisableClicked(dialog, view1));
            dialog.findViewById(R.id.btn_neutral).setOnClickListener(view1 -> onNotInterestedClicked(dialog, view1));
            dialog.show();
        } else {
            if (AppUtils.isNetworkAvailable(this, true)) {

                String url = "https://www.lumen.me?fid=629";
                AppUtils.openUrl(this, url);

                prefsEditor5.putInt("lumen_promo_purchase_counter", prefs.getInt("lumen_promo_purchase_counter", 0) + 1).apply();

                if (!prefs.getBoolean("is_lumen_promo_clicked_once", false)) {
                    prefsEditor5.putBoolean("is_lumen_promo_clicked_once", true).apply();
                    AnalyticsTracker.getInstance(this).logEvent("Lumen ad opened once");
                }

                finish();
            }
        }

        // Runs in both branches, even after finish() above, because finish() only schedules the
        // close and then returns.
        AnalyticsTracker.getInstance(this).logEvent("custom_event_misc", "Lumen ad click", intentSource);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void showBanner(Bitmap bitmap) {
        binding.bannerImage.setImageBitmap(bitmap);
    }

    private void loadRandomBanner() {

        // prefs and its editor are first assigned here, so this must run before setClickListeners
        // exposes the handlers that use them.
        prefs = getPrefs(LumenPromoDialog.this);
        prefsEditor5 = prefs.edit();

        intentSource = getIntent().getExtras().getString("intentFromPage");

        try {

            AssetManager am = getAssets();
            String[] bannerFiles = am.list("lumen_720");
            if (bannerFiles != null && bannerFiles.length > 0) {

                // Picks one asset file at random, assuming randomInt includes both bounds. With
                // three files the index is 0, 1 or 2.
                InputStream stream = am.open("lumen_720" + File.separator + bannerFiles[AppUtils.randomInt(0, bannerFiles.length - 1)]);
                // An undecodable file gives a null bitmap and closes the screen, as does an empty
                // or missing asset folder; the caller still gets a result through finish().
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
                if (bitmap != null) {
                    showBanner(bitmap);
                } else {
                    finish();
                }
            } else {
                finish();
            }

        } catch (IOException e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Returns true when AppGuard.state is 0 after check(), after calling AppGuard.reject and
     * finish(); the caller must then stop.
     */
    private boolean checkAccess() {
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return true;
        }
        return false;
    }

    private void setClickListeners() {
        binding.bannerImage.setOnClickListener(this::onBannerClicked);
        binding.closeButton.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void finish() {
        // tell the caller whether the Lumen icon should be hidden
        Intent intent = new Intent();
        // Every close, including the early one from checkAccess, reports RESULT_OK with this flag,
        // which is false unless a dialog button set it.
        intent.putExtra("is_to_disable_lumen_icon", shouldDisableIcon);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops before the layout and banner load when the access check redirected to the start.
        if (checkAccess()) {
            return;
        }
        inflateLayout();
        loadRandomBanner();
        setClickListeners();
    }
}
