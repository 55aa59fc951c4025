/*
 * Fields loaded from prefs keep height in cm and weight in kg. The unit choice only changes how
 * they are shown and how a picker value is converted on OK. Each picker opens with a range and a
 * start value in the current units, and OK converts back (inches × 2.54, pounds × 0.4536) before
 * the labels are refreshed. Submitting writes the same pref keys that were read, then either waits
 * for the fitness permission screen or finishes at once.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingUtil;

import app.databinding.UserMetricsBindingBase;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;

import java.util.Locale;

/**
 * About-you screen: the user picks height and weight, in metric (cm, kg) or imperial (feet and
 * inches, lb) units. Submitting stores them (in cm and kg) and hands back RESULT_OK, so the caller
 * opens the screen it held back (activity tracker or calories).
 */
public class AboutYouActivity extends BaseNavActivity {

    private static final int REQUEST_FIT_PERMISSION = 1922;

    private UserMetricsBindingBase binding;
    private SharedPreferences prefs;
    private boolean metric;
    private float heightCm;
    private float weightKg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When AppGuard's check leaves state 0, the screen is rejected and onCreate stops before
        // any view or pref is touched.
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            return;
        }
        prefs = getPrefs(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about_you);
        setupToolbar(getString(R.string.about_you_title));
        AnalyticsTracker.getInstance(this).trackScreen("About you page");

        metric = prefs.getBoolean("mks_system_enabled", false);
        heightCm = prefs.getFloat("sp_user_height", 0f);
        weightKg = prefs.getFloat("sp_user_weight", 0f);
        (metric ? binding.radioMks : binding.radioLps).setChecked(true);
        showValues();

        // The radio was checked before this listener is attached, so that first check does not run
        // it.
        binding.lpsMksGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Switching units converts nothing: the stored cm and kg are only shown in the other
            // units.
            metric = checkedId == R.id.radio_mks;
            showValues();
        });
        binding.llSelectHeight.setOnClickListener(v -> showPicker(true));
        binding.llSelectWeight.setOnClickListener(v -> showPicker(false));
        binding.selectCancelHeightView.setOnClickListener(v -> hidePicker());
        binding.selectCancelWeightView.setOnClickListener(v -> hidePicker());
        binding.selectOkHeightView.setOnClickListener(v -> {
            int value = binding.heightPicker.getValue();
            // Imperial values are inches. Picking 70 stores 70 × 2.54 = 177.8 cm, which is shown
            // again as round(177.8 / 2.54) = 70, that is 5' 10".
            heightCm = metric ? value : value * 2.54f;
            hidePicker();
            showValues();
        });
        binding.selectOkWeightView.setOnClickListener(v -> {
            // Whole units plus tenths: 154 and 3 give 154.3. In lb that stores 154.3 × 0.4536 ≈
            // 69.99 kg, which shows back as 154.3 lb.
            float value = binding.weightPickerKg.getValue() + binding.weightPickerGram.getValue() / 10f;
            weightKg = metric ? value : value * 0.4536f;
            hidePicker();
            showValues();
        });
        binding.buttonSubmit.setOnClickListener(this::submit);
    }

    /** Shows the stored height and weight in the chosen units. */
    private void showValues() {
        // Zero or less means the value is not set yet, so the prompt string shows instead.
        binding.tvEnterHeight.setText(heightCm <= 0 ? getString(R.string.about_you_enter_height)
                : metric ? Math.round(heightCm) + " cm" : formatFeetInches(Math.round(heightCm / 2.54f)));
        binding.tvEnterWeight.setText(weightKg <= 0 ? getString(R.string.about_you_enter_weight)
                : String.format(Locale.ENGLISH, "%.1f %s", metric ? weightKg : weightKg / 0.4536f, metric ? "kg" : "lb"));
    }

    private static String formatFeetInches(int inches) {
        // For example, 65 inches gives 65 / 12 = 5 feet and 65 % 12 = 5 inches, shown as 5' 5".
        return inches / 12 + "' " + inches % 12 + "\"";
    }

    /** Opens the height picker (cm, or inches shown as feet and inches) or the weight pickers. */
    private void showPicker(boolean height) {
        binding.heightWeightCardView.setVisibility(View.VISIBLE);
        binding.llHeightView.setVisibility(height ? View.VISIBLE : View.GONE);
        binding.llWeightView.setVisibility(height ? View.GONE : View.VISIBLE);
        if (height) {
            NumberPicker picker = binding.heightPicker;
            // Labels from an earlier imperial opening are cleared first, so they do not stay tied
            // to the metric range of 50 to 250.
            picker.setDisplayedValues(null);
            picker.setMinValue(metric ? 50 : 20);
            picker.setMaxValue(metric ? 250 : 96);
            if (!metric) {
                // One label per inch from 20 to 96, 77 in all, set after the range so their count
                // matches it. Index i shows 20 + i inches, so index 0 reads 1' 8".
                String[] labels = new String[96 - 20 + 1];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = formatFeetInches(20 + i);
                }
                picker.setDisplayedValues(labels);
            }
            // Without a stored height the picker starts at 165 cm, which is round(165 / 2.54) = 65
            // inches in imperial.
            float current = heightCm > 0 ? heightCm : 165f;
            picker.setValue(Math.round(metric ? current : current / 2.54f));
        } else {
            binding.weightUnit.setText(metric ? "kg" : "lb");
            binding.weightPickerKg.setMinValue(metric ? 20 : 44);
            binding.weightPickerKg.setMaxValue(metric ? 250 : 550);
            binding.weightPickerGram.setMinValue(0);
            binding.weightPickerGram.setMaxValue(9);
            // Without a stored weight the pickers start at 65 kg or 143 lb.
            float current = weightKg > 0 ? (metric ? weightKg : weightKg / 0.4536f) : (metric ? 65f : 143f);
            binding.weightPickerKg.setValue((int) current);
            // The tenths picker gets the rounded first decimal: 70.25 gives 70 and round(2.5) = 3.
            // The % 10 keeps it in 0 to 9, so 70.96 gives 70 and 0.
            binding.weightPickerGram.setValue(Math.round((current - (int) current) * 10) % 10);
        }
    }

    private void hidePicker() {
        binding.heightWeightCardView.setVisibility(View.GONE);
    }

    /**
     * Stores height, weight and the unit system and marks the height as submitted. When the caller
     * asked for fitness access, its permission screen comes first.
     */
    private void submit(View view) {
        // Both values must be set; otherwise a toast asks for them and nothing is stored.
        if (heightCm <= 0 || weightKg <= 0) {
            AppUtils.showToast(this, R.string.about_you_select_height_weight);
            return;
        }
        prefs.edit()
                .putFloat("sp_user_height", heightCm)
                .putFloat("sp_user_weight", weightKg)
                .putBoolean("mks_system_enabled", metric)
                .putBoolean("is_user_height_submitted", true)
                .apply();
        AnalyticsTracker.getInstance(this).logEvent("health_fitness", "About you submitted", metric ? "mks" : "lps");
        if (getIntent().getBooleanExtra("bk_need_fit_access", false)) {
            startActivityForResult(new Intent(this, HomeHealthFitPermissionActivity.class), REQUEST_FIT_PERMISSION);
        } else {
            finishSubmitted();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen finishes with RESULT_OK whatever the permission screen returned.
        if (requestCode == REQUEST_FIT_PERMISSION) {
            finishSubmitted();
        }
    }

    private void finishSubmitted() {
        setResult(RESULT_OK);
        finish();
    }
}
