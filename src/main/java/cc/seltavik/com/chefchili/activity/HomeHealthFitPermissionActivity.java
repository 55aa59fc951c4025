/*
 * Asks for fine location and activity recognition permissions when the grant button is tapped,
 * under request code 815. It returns to the caller through finish(), with
 * bk_google_fit_permission_granted set true only when the first two grant results are both
 * granted. If a grant result is not granted, on Marshmallow or above it hands off to
 * AppUtils.showPermissionDenied with a deny-count key and a message string.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;

import app.databinding.FitPermissionDialogBinding;

public class HomeHealthFitPermissionActivity extends BaseNavActivity {

    private FitPermissionDialogBinding binding;
    /**
     * Defaults to false, so closing the page any other way reports no grant.
     */
    private boolean permissionGranted;

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("bk_google_fit_permission_granted", permissionGranted);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSession();
        AppUtils.setLocale(getBaseContext(), getPrefs(this).getString("sp_selected_app_language_locale", "en"));
        initBinding();
        showTitle();
        bindClickListeners();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 815 is the request code used by requestPermissions below; results for other codes are
        // ignored.
        if (requestCode == 815 && grantResults.length >= 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
                finish();
                return;
            } else if (AppUtils.isMarshmallowOrAbove()) {
                // The deny-count preference key and the message resource are passed to AppUtils,
                // which decides what to show.
                AppUtils.showPermissionDenied(this, "location_and_activity_permission_deny_count", R.string.google_fit_permission_location_physical_activity);
            }
        }
    }

    private void bindClickListeners() {
        binding.grantButton.setOnClickListener(v -> {
            this.requestPermissions(v);
        });
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_google_fit_permission);
    }

    private void requestPermissions(View v) {
        // Index 0 is location and index 1 is activity recognition, matching the order checked in
        // onRequestPermissionsResult.
        String[] permissions = {
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACTIVITY_RECOGNITION"
        };
        ActivityCompat.requestPermissions(this, permissions, 815);
    }

    private void showTitle() {
        setupToolbar(getString(R.string.connect_to_google_fit));
    }

    private void initSession() {
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
        }
    }
}
