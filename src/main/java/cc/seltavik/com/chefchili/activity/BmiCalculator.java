/*
 * Lets the user enter a height and a weight in chosen units, converts them to metres and
 * kilograms, computes BMI and shows the value, a category text, an icon and a colour. onCreate
 * first runs checkAccess, which either finishes the activity or loads prefs and editor; only after
 * that are the binding, views and listeners set up. The spinner listeners store the selected unit
 * labels in heightUnit and weightUnit. calculateBmi compares those labels with string resources
 * when the calculate button is pressed. A shared preference counter decides on back press whether
 * an interstitial ad is shown before leaving, and each in-range result is saved to preferences
 * with a timestamp.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.BmiCalculatorBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import resources.DrawableLoader;

public class BmiCalculator extends BaseNavActivity {

    private BmiCalculatorBinding binding;

    /**
     * Inches of the feet+inch mode; an empty inch field counts as 0.
     */
    private float height = 0, weight = 0, inches = 0;
    /**
     * The last computed BMI; when the "units" placeholder is chosen, only a dialog is shown.
     */
    private float bmi = 0;
    /**
     * Label of the last matched category; it stays null until a calculation first falls into one
     * of the ranges, and otherwise keeps its previous value.
     */
    private String bmiCategory = null;
    /**
     * Text of the selected spinner items, written by the item-selected listeners; they are null
     * before the first selection and empty when nothing is selected.
     */
    private String heightUnit, weightUnit;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Uses the same threshold of 1 as onBackPressed, so an ad is preloaded only when the next back
     * press is going to show it.
     */
    private void loadAdIfNeeded() {
        if (prefs.getInt("sp_home_health_interstitial_counter", 0) >= 1) {
            loadInterstitialAd();
        }
    }

    /**
     * Initialize binding with XML layout
     */
    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bmi_calculator);
    }

    /**
     * Callback for showInterstitial. The counter is reset only when the ad was actually shown, so
     * an unshown ad leaves it at 1 and the next back press tries again. It calls super directly
     * because calling this class's onBackPressed would ask for the ad again.
     */
    private void exitAfterAd(boolean shown) {
        if (shown) {
            editor.putInt("sp_home_health_interstitial_counter", 0).apply();
        }
        super.onBackPressed();
    }

    private void setupViews() {
        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the bmi_calc string.
        String toolbarTitle = (title == null || title.isEmpty())
                ? getString(R.string.bmi_calc)
                : title;
        setupToolbar(toolbarTitle);

        if (!GlobalApplication.isPremiumUser(prefs)) {
            // A failure to load the ad container is only logged, and the screen keeps working
            // without it.
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The phone input type brings up a digit keypad, but the text is still not limited to a
        // valid number, so the later Float.parseFloat calls can fail.
        binding.weightInput.setInputType(InputType.TYPE_CLASS_PHONE);
        binding.heightInput.setInputType(InputType.TYPE_CLASS_PHONE);
        binding.inchInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // The hint starts empty; the height spinner listener sets the feet hint whenever the
        // feet+inch unit is selected.
        binding.heightInput.setHint("");

        String[] heightUnits = getResources().getStringArray(R.array.height_units);
        ArrayAdapter heightAdapter = new ArrayAdapter(this, R.layout.spinner_item_view, heightUnits);
        binding.heightUnitSpinner.setAdapter(heightAdapter);

        String[] weightUnits = getResources().getStringArray(R.array.weight_units);
        ArrayAdapter weightAdapter = new ArrayAdapter(this, R.layout.spinner_item_view, weightUnits);
        binding.weightUnitSpinner.setAdapter(weightAdapter);

        // The stored flag picks the default units: kg and cm when true, pound and feet+inch
        // otherwise (including when the flag was never saved).
        boolean mksSystemEnabled = prefs.getBoolean("mks_system_enabled", false);

        int weightUnitRes = mksSystemEnabled
                ? R.string.weight_unit_kg
                : R.string.weight_unit_pound;

        int heightUnitRes = mksSystemEnabled
                ? R.string.height_unit_cm
                : R.string.height_unit_feet_inch;

        // The default units are selected 50 ms later on this thread's looper instead of right
        // away. This runs after onCreate has also attached the spinner listeners, so the height
        // layout is adjusted to match the restored unit.
        new Handler().postDelayed(() -> restoreSpinnerSelections(weightAdapter, weightUnitRes, heightAdapter, heightUnitRes), 50);
    }

    /**
     * Finds each unit by its display text through getPosition, so the kg, pound, cm and feet+inch
     * strings must match entries in the height_units and weight_units arrays exactly.
     */
    private void restoreSpinnerSelections(ArrayAdapter weightAdapter,int weightUnitRes, ArrayAdapter heightAdapter,int heightUnitRes) {

        binding.weightUnitSpinner.setSelection(
                weightAdapter.getPosition(getString(weightUnitRes))
        );

        binding.heightUnitSpinner.setSelection(
                heightAdapter.getPosition(getString(heightUnitRes))
        );
    }

    private void setupListeners() {
        binding.inchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only checks the inch range and leaves the value unparsed. Allowed values are 0
                // up to below 12, because 12 inches make a foot. Text that is not a number is only
                // logged here and is rejected later when calculating.
                try {
                    String inchVal = binding.inchInput.getText().toString();
                    float enteredInches = 0;
                    if (inchVal != null && !inchVal.trim().equalsIgnoreCase("")) {
                        enteredInches = Float.parseFloat(inchVal);
                    }
                    // For example, "12" or "-1" clears the field and shows a toast, while "11.5"
                    // stays. The setText("") call fires this watcher again with empty text, which
                    // counts as 0 and passes.
                    if (enteredInches >= 12 || enteredInches < 0) {
                        binding.inchInput.setText("");
                        AppUtils.showToast(binding.inchInput.getContext(), R.string.calculator_inch_invalid_msg);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        binding.heightUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                heightUnit = adapterView.getItemAtPosition(position).toString();
                // In feet+inch mode the feet and inch fields each get weight 0.15 with a 0.025
                // spacer. Other units give the single height field 0.3 with a 0.05 spacer, so the
                // row keeps about the same total width.
                if (heightUnit != null && heightUnit.equalsIgnoreCase(getString(R.string.height_unit_feet_inch))) {
                    binding.inchInputLayout.setVisibility(View.VISIBLE);
                    binding.inchLabel.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.15f);
                    binding.heightInputLayout.setLayoutParams(params);
                    binding.inchInputLayout.setLayoutParams(params);
                    params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.025f);
                    binding.heightInputSpacer.setLayoutParams(params);
                    binding.heightInput.setHint(getString(R.string.height_feet_hint));
                } else {
                    // Hiding the inch field does not clear its text. calculateBmi still parses
                    // that text, but uses it only in feet+inch mode.
                    binding.inchInputLayout.setVisibility(View.GONE);
                    binding.inchLabel.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.3f);
                    binding.heightInputLayout.setLayoutParams(params);
                    params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.05f);
                    binding.heightInputSpacer.setLayoutParams(params);
                    binding.heightInput.setHint("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // An empty label matches none of the unit checks in calculateBmi, so the entered
                // height is then taken as metres.
                heightUnit = "";
            }
        });

        binding.weightUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                weightUnit = adapterView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                weightUnit = "";
            }
        });


        // Does the same reset as the out-of-range branch at the end of calculateBmi: empty fields,
        // first spinner entries, the prompt text and the healthy icon and colour as the neutral
        // look.
        binding.resetButton.setOnClickListener(view -> {
            binding.heightInput.setText("");
            binding.inchInput.setText("");
            binding.weightInput.setText("");

            binding.heightUnitSpinner.setSelection(0);
            binding.weightUnitSpinner.setSelection(0);

            binding.bmiValueText.setText(getResources().getString(R.string.calculate_your_bmi_text));
            binding.bmiCategoryText.setText("");
            updateBmiIndicator(R.drawable.icn_bmi_healthy, R.color.bmi_healthy);
        });

        binding.calculateButton.setOnClickListener(view -> calculateBmi(view));
    }

    /**
     * Parses the fields, converts them to SI units, classifies the BMI and then updates the views
     * and preferences. Results are kept in the height, weight, inches and bmi fields rather than
     * returned.
     */
    private void calculateBmi(View view) {
        AppUtils.hideKeyboard(BmiCalculator.this);
        try {
            // An empty or non-numeric height or weight throws here, and the method stops after
            // showing the invalid-data dialog.
            height = Float.parseFloat(binding.heightInput.getText().toString());
            weight = Float.parseFloat(binding.weightInput.getText().toString());
        } catch (Exception e) {
            new AlertDialog.Builder(BmiCalculator.this).setCancelable(false).setMessage(R.string.invalid_data).setPositiveButton(R.string.ok_title_case, (dialog, which) -> dialog.dismiss()).show();
            return;
        }

        try {
            // Inches count only in feet+inch mode. For example, 5 ft 7 in gives (5*12+7)*0.0254 =
            // 1.7018 m. Inch mode multiplies by 0.0254 and cm by 0.01, and any other height label
            // leaves the number as metres.
            String valInches = binding.inchInput.getText().toString();
            inches = 0;
            if (valInches != null && !valInches.equalsIgnoreCase(""))
                inches = Float.parseFloat(valInches);

            //CONVERT TO METRIC (SI) UNITS:
            if (heightUnit != null && heightUnit.equalsIgnoreCase(getString(R.string.height_unit_inch)))
                height = height * 0.0254f;
            else if (heightUnit != null && heightUnit.equalsIgnoreCase(getString(R.string.height_unit_cm)))
                height = height * 0.01f;
            else if (heightUnit != null && heightUnit.equalsIgnoreCase(getString(R.string.height_unit_feet_inch)))
                height = ((height * 12) + inches) * 0.0254f;
            // Pounds are multiplied by 0.4536, so 150 lb becomes 68.04 kg; any other weight label
            // is used as kilograms unchanged.
            if (weightUnit != null && weightUnit.equalsIgnoreCase(getString(R.string.weight_unit_pound)))
                weight = (weight * 0.4536f);

            // The "units" spinner entry is compared with a literal, not a string resource. When it
            // is chosen, BMI is not recomputed and nothing is shown or saved.
            if ((heightUnit != null && heightUnit.equalsIgnoreCase("units")) || (weightUnit != null && weightUnit.equalsIgnoreCase("units"))) {
                // The unit conversion has already run by this point, but bmi keeps its previous
                // value.
                new AlertDialog.Builder(BmiCalculator.this).setCancelable(false).setMessage(R.string.invalid_units).setPositiveButton(R.string.ok_title_case, (dialog, which) -> dialog.dismiss()).show();
                return;
            } else {
                //CALCULATE BMI:
                bmi = weight / (height * height); // user = 80 kgs for 170 cm, bmi = 80/(1.70*1.70) = 27.68 (overweight)
            }

            //SHOW APPROPRIATE MESSAGE FOR EACH CATEGORY:
            boolean isInvalid = false;
            // The ranges are half-open, e.g. 24.9 counts as overweight and 24.89 as healthy. A
            // height of 0 gives Infinity, which lands in the check-value branch. A NaN result, as
            // with both inputs 0, matches no branch and leaves bmiCategory unchanged.
            if (bmi >= 6 && bmi < 15) {
                bmiCategory = getString(R.string.calculator_very_severely_malnourished);
                updateBmiIndicator(R.drawable.icn_bmi_very_severely_malnourished, R.color.bmi_very_severely_malnourished);
            } else if (bmi >= 15 && bmi < 16) {
                bmiCategory = getString(R.string.calculator_severely_malnourished);
                updateBmiIndicator(R.drawable.icn_bmi_severely_malnourished, R.color.bmi_severely_malnourished);
            } else if (bmi >= 16 && bmi < 18.5) {
                bmiCategory = getString(R.string.calculator_malnourished);
                updateBmiIndicator(R.drawable.icn_bmi_malnourished, R.color.bmi_malnourished);
            } else if (bmi >= 18.5 && bmi < 24.9) {
                bmiCategory = getString(R.string.calculator_healthy);
                updateBmiIndicator(R.drawable.icn_bmi_healthy, R.color.bmi_healthy);
            } else if (bmi >= 24.9 && bmi < 29.9) {
                bmiCategory = getString(R.string.calculator_overweight);
                updateBmiIndicator(R.drawable.icn_bmi_overweight, R.color.bmi_overweight_txt);
            } else if (bmi >= 29.9 && bmi < 34.9) {
                bmiCategory = getString(R.string.calculator_moderate_besity);
                updateBmiIndicator(R.drawable.icn_bmi_moderate_obesity, R.color.bmi_moderate_obesity);
            } else if (bmi >= 34.9 && bmi < 39.9) {
                bmiCategory = getString(R.string.calculator_severe_obesity);
                updateBmiIndicator(R.drawable.icn_bmi_severe_obesity, R.color.bmi_severe_obesity);
            } else if (bmi >= 39.9 && bmi < 100) {
                updateBmiIndicator(R.drawable.icn_bmi_morbid_obesity, R.color.bmi_morbid_obesity);
                bmiCategory = getString(R.string.calculator_morbid_obesity);
            } else if (bmi >= 100 || bmi < 6) {
                bmiCategory = getString(R.string.calculator_check_value);
                updateBmiIndicator(R.drawable.icn_bmi_healthy, R.color.bmi_healthy);
                isInvalid = true;
            }
            // A zero, negative or NaN bmi, or a category still null, skips the display and resets
            // the form in the else branch.
            if (bmi > 0 && bmiCategory != null) {
                // Locale.ENGLISH keeps '.' as the decimal separator on every device. The pattern
                // "##.##" keeps at most two decimals, so 27.6816 becomes "27.68" and 22.5 stays
                // "22.5".
                DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
                df.applyPattern("##.##");
                binding.bmiValueText.setText(getString(R.string.calculator_your_bmi_value) + " " + df.format(bmi));
                binding.bmiCategoryText.setText(bmiCategory);

                // Out-of-range values are shown with the check-value text but are not saved. The
                // saved value is the same formatted string, stored with the current time in
                // milliseconds.
                if (!isInvalid) {
                    // Save last calculated value to shared preferences
                    prefs
                            .edit()
                            .putString("sp_bmi_last_calculated_value", df.format(bmi))
                            .putLong("sp_bmi_last_calculated_time", System.currentTimeMillis())
                            .apply();
                }
            } else {
                binding.heightInput.setText("");
                binding.weightInput.setText("");
                binding.inchInput.setText("");
                binding.heightUnitSpinner.setSelection(0);
                binding.weightUnitSpinner.setSelection(0);

                binding.bmiValueText.setText(getResources().getString(R.string.calculate_your_bmi_text));
                binding.bmiCategoryText.setText("");
                updateBmiIndicator(R.drawable.icn_bmi_healthy, R.color.bmi_healthy);
            }
        } catch (NumberFormatException e) {
            // Reached when the inch text is not a number; the same dialog as for an invalid height
            // or weight is shown.
            e.printStackTrace();
            new AlertDialog.Builder(BmiCalculator.this).setCancelable(false).setMessage(R.string.invalid_data).setPositiveButton(R.string.ok_title_case, (dialog, which) -> dialog.dismiss()).show();
        } catch (Resources.NotFoundException e) {
            // A missing resource is only logged, and the views keep whatever they showed before.
            e.printStackTrace();
        }
    }

    /**
     * Check user access validity.
     *
     * @return true if access is not valid, else false
     */
    private boolean checkAccess() {
        // When the guard state is 0, the activity is finished and true tells onCreate to stop, so
        // binding, prefs and editor are never set.
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(BmiCalculator.this);
            BmiCalculator.this.finish();
            return true;
        }

        // Initialize shared preference
        prefs = getPrefs(BmiCalculator.this);
        // This must run before loadAdIfNeeded and onBackPressed, because both read prefs.
        editor = prefs.edit();

        AnalyticsTracker
                .getInstance(this)
                .trackScreen("BMI Calculator page");

        // Load interstitial ad if needed
        loadAdIfNeeded();

        return false;
    }

    @Override
    public void onBackPressed() {
        // For non-premium users, a counter of 0 is raised to 1 and the screen closes at once. At 1
        // the ad is shown, and exitAfterAd resets the counter. This makes every second exit show
        // an ad.
        if (!GlobalApplication.isPremiumUser(prefs)) {
            int interstitialCounter = prefs.getInt("sp_home_health_interstitial_counter", 0);
            if (interstitialCounter >= 1) {
                showInterstitial(this::exitAfterAd);
            } else {
                editor.putInt("sp_home_health_interstitial_counter", interstitialCounter + 1).apply();
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Update BMI indicator image and text color
     *
     * @param iconRes image resource id
     * @param textColorRes color resource id
     */
    private void updateBmiIndicator(int iconRes, int textColorRes) {
        // Changes only the icon and the category text colour; the BMI value text keeps its colour.
        binding.bmiIndicatorImage.setImageDrawable(DrawableLoader.getDrawable(this, iconRes));
        binding.bmiCategoryText.setTextColor(ContextCompat.getColor(this, textColorRes));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // checkAccess must run first because it loads prefs, which setupViews reads for the
        // premium check and the default units.
        if (checkAccess()) {
            return;
        }

        // Initialize views and its listeners
        initBinding();
        setupViews();
        setupListeners();
    }
}
