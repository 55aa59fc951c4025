/*
 * Shows calories burnt for one day of the last week or for a picked span of days, as a total, a
 * goal bar and a pie chart by activity category. loadRange picks one day and loadCustomRange walks
 * the days between two picked dates. Both reset the shared totals and call fetchCalories once per
 * day, and each callback adds into totalCalories, totalDuration and caloriesByCategory. When
 * responseCount reaches requestCount, the totals are written to the views and setupPieChart draws
 * the chart and closes the progress dialog. A preference counter decides when the back press shows
 * an interstitial, and a menu item edits the saved calorie goal.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.CaloriesBurntBindingBase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.UserUtils;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.DateRange;

import com.seltavik.cc.german.R;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import androidx.appcompat.content.res.AppCompatResources;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import listeners.ViewCountCallback;

public class CaloriesActivity extends BaseNavActivity {
    /**
     * The back press shows an interstitial once the stored counter reaches this value. With 1, a
     * user who is not ad-free sees the ad on every second exit.
     */
    private static final int BACK_INTERSTITIAL_COUNTER_THRESHOLD = 1;

    private CaloriesBurntBindingBase binding;

    private int selectedRange = 7; // 1 to 7; eg. 1 = 6 days ago, 2 = 5 days ago, ..., 7 = today

    /**
     * These sums belong to the load in progress. loadRange and loadCustomRange zero them before
     * any request, and each answer adds to them, so they hold partial values until requestCount
     * equals responseCount.
     */
    private float totalCalories;
    private float totalDuration;
    /**
     * Calorie goal, read from preferences with 600 when unset. The goal dialog changes it in steps
     * of 100 between 100 and 2000.
     */
    private int goalCalories;
    /**
     * Maps a category title to its summed Float calories. Each load gets a fresh map, and
     * fetchCalories callbacks compare against its identity to tell whether they still belong to
     * the current load.
     */
    private Map caloriesByCategory;
    /**
     * Counts the requests issued and the answers received in the current load; the views are drawn
     * only when the two are equal.
     */
    private int requestCount;
    private int responseCount;

    private ProgressDialog progressDialog;

    private SharedPreferences appPrefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Custom range bounds taken from the pickers: the start at midnight and the end at 23:59:59 of
     * the chosen day. Both stay null until picked, which onApplyClicked checks.
     */
    private ZonedDateTime startDate;
    private ZonedDateTime endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before initViews inflates the layout, so strings come out in the
        // saved app language, or English when none is stored.
        AppUtils.setLocale(getBaseContext(), getPrefs(this).getString("sp_selected_app_language_locale", "en"));
        // When the guard rejects, the activity is already finishing, so no views are built and no
        // data is loaded.
        if (checkLoginAndInit()) return;
        initViews();
        loadInitialData();
    }

    /**
     * Returns true only when AppGuard.state is 0 after check(). Otherwise it sets appPrefs and
     * prefsEditor, which loadInitialData, onBackPressed and the goal code all read later.
     */
    private boolean checkLoginAndInit() {
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return true;
        }
        appPrefs = getPrefs(this);
        prefsEditor = appPrefs.edit();
        loadInterstitialIfNeeded();
        AnalyticsTracker.getInstance(this).trackScreen("Calorie Activity");
        return false;
    }

    private void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.calories_activity);
        setupToolbarWithDrawer(getIntent().getStringExtra("title"), true, null, null);
        createProgressDialog();
        // Both pickers stop at the current moment, so no future day can be picked.
        initDateMax();
        binding.calorieIcon.setBackground(AppCompatResources.getDrawable(this, R.drawable.icn_calorie_icon_bg));
    }

    private void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The transparent window background leaves only the spinner visible; old devices get a
        // layout without text.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.transparent)));
        if (AppUtils.isOldDevice()) {
            progressDialog.setContentView(R.layout.progress_dialog_without_text);
        }
        // The two timers are posted once here, so they count from activity creation, not from
        // later loads. On a normal device the dialog becomes cancellable after 3 s and is closed
        // after 5 s; on a slow device these are 6 s and 12 s.
        long cancelableDelay;
        long dismissDelay;
        if (!AppUtils.isSlowDevice(this)) {
            cancelableDelay = 3000L;
            dismissDelay = 5000L;
        } else {
            cancelableDelay = 6000L;
            dismissDelay = 12000L;
        }
        new Handler().postDelayed(() -> enableDialogCancel(), cancelableDelay);
        new Handler().postDelayed(this::dismissProgress, dismissDelay);
    }

    private void initDateMax() {
        binding.startDatePicker.setMaxDate(System.currentTimeMillis());
        binding.endDatePicker.setMaxDate(System.currentTimeMillis());
    }

    private void loadInitialData() {
        // Banner failures are caught and logged, so a broken ad load does not stop the first data
        // load below.
        if (!GlobalApplication.isAdFree(appPrefs)) {
            try {
                loadBannerAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        resetState();
        // The first load uses selectedRange 7 (today). It is the only call with showProgress true,
        // so only it fills the calorie value, activity count, minutes and goal bar.
        loadRange(selectedRange, true);
        setupListeners();
    }

    private void resetState() {
    }

    private void setupListeners() {
        setupPreviousRangeButton();
        setupNextRangeButton();
        setupToggleDetailsButton();
        setupShowStartDateButton();
        setupStartDateConfirmButton();
        setupHideCustomRangeButton();
        setupEndDateButton();
        setupRangeViewButton();
        setupApplyButton();
    }

    private void setupPreviousRangeButton() {
        binding.previousButton.setOnClickListener(this::onPreviousRangeClicked);
    }

    private void setupNextRangeButton() {
        binding.nextButton.setOnClickListener(this::onNextRangeClicked);
    }

    private void setupToggleDetailsButton() {
        binding.customRangeToggle.setOnClickListener(this::toggleDetails);
    }

    private void setupShowStartDateButton() {
        binding.startDateField.setOnClickListener(this::showStartDatePicker);
    }

    private void setupStartDateConfirmButton() {
        binding.startDateDoneButton.setOnClickListener(this::onStartDateSelected);
    }

    /**
     * Here the end date field opens the end picker, through hideCustomRangeInput.
     */
    private void setupHideCustomRangeButton() {
        binding.endDateField.setOnClickListener(this::hideCustomRangeInput);
    }

    private void setupEndDateButton() {
        binding.endDateDoneButton.setOnClickListener(this::onEndDateSelected);
    }

    private void setupRangeViewButton() {
        binding.dailyViewButton.setOnClickListener(this::showRangeView);
    }

    private void setupApplyButton() {
        binding.applyButton.setOnClickListener(this::onApplyClicked);
    }

    private void onPreviousRangeClicked(View view) {
        // Bounds 1 and 7 are checked here as well as shown by the grey arrows, so a click at
        // either end does nothing and starts no load.
        if (selectedRange > 1) {
            selectedRange--;
            loadRange(selectedRange, false);
        }
    }

    private void onNextRangeClicked(View view) {
        if (selectedRange < 7) {
            selectedRange++;
            loadRange(selectedRange, false);
        }
    }

    private void toggleDetails(View view) {
        // Flips the custom range panel from its current visibility; the icon shows minus while the
        // panel is open and plus while it is closed.
        boolean hidden = binding.customRangeLayout.getVisibility() == View.GONE;
        binding.customRangeLayout.setVisibility(hidden ? View.VISIBLE : View.GONE);
        binding.customRangeToggle.setImageDrawable(AppCompatResources.getDrawable(this, hidden ? R.drawable.icn_minus : R.drawable.icn_plus));
    }

    private void showRangeView(View view) {
        // Leaves the custom range view: restores both arrows, hides the daily view button and the
        // panel, and reloads the day that was selected before.
        binding.dailyViewButton.setVisibility(View.GONE);
        binding.nextButton.setVisibility(View.VISIBLE);
        binding.previousButton.setVisibility(View.VISIBLE);
        binding.customRangeLayout.setVisibility(View.GONE);
        binding.customRangeToggle.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.icn_plus));
        loadRange(selectedRange, false);
    }

    private void loadRange(int range, boolean showProgress) {
        try {
            // A failing show() is only logged, and the load still goes on.
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DateRange dateRange = AppUtils.getCurrentDayRange();
        ZonedDateTime todayStart = dateRange.getStartTime();
        // This local shadows the startDate field, so the daily view never changes the custom range
        // start.
        ZonedDateTime startDate = dateRange.getStartTime();
        dateRange.getEndTime();
        boolean nextEnabled = true;
        boolean previousEnabled = true;
        // The start is today's start minus (7 − range) days, e.g. range 3 gives four days ago and
        // range 7 keeps today. Only range 1 greys the previous arrow and only range 7 greys the
        // next arrow.
        switch (range) {
            case 1:
                startDate = todayStart.minusDays(6);
                todayStart.minusDays(5);
                previousEnabled = false;
                nextEnabled = true;
                break;
            case 2:
                startDate = todayStart.minusDays(5);
                todayStart.minusDays(4);
                nextEnabled = true;
                break;
            case 3:
                startDate = todayStart.minusDays(4);
                todayStart.minusDays(3);
                nextEnabled = true;
                break;
            case 4:
                startDate = todayStart.minusDays(3);
                todayStart.minusDays(2);
                nextEnabled = true;
                break;
            case 5:
                startDate = todayStart.minusDays(2);
                todayStart.minusDays(1);
                nextEnabled = true;
                break;
            case 6:
                startDate = todayStart.minusDays(1);
                nextEnabled = true;
                break;
            case 7:
                nextEnabled = false;
                break;
            default:
                break;
        }
        Locale locale = AppUtils.getAppLocale(appPrefs);
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("dd MMM yyyy", locale);
        // The label is the short weekday, then day, short month and year, all in the app locale.
        String label = startDate.getDayOfWeek().getDisplayName(TextStyle.SHORT, locale) + ", " + startDate.format(fmt);
        binding.dateLabel.setText(label);
        updateRangeButtonColors(previousEnabled, nextEnabled);
        // Locale.ENGLISH keeps the request key independent of the app language. The form matches
        // the keys loadCustomRange sends.
        String dayKey = startDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
        totalCalories = 0f;
        totalDuration = 0f;
        requestCount = 0;
        responseCount = 0;
        // Replacing the map before fetchCalories marks answers from any earlier load as stale.
        caloriesByCategory = new HashMap<>();
        fetchCalories(dayKey, showProgress);
    }

    private void updateRangeButtonColors(boolean left, boolean right) {
        // left is the previous arrow and right is the next arrow; an enabled arrow takes the
        // normal text colour and a disabled one grey.
        binding.nextButton.setColorFilter(getResources().getColor(right ? R.color.text_color_black_white : R.color.grey));
        binding.previousButton.setColorFilter(getResources().getColor(left ? R.color.text_color_black_white : R.color.grey));
    }

    private void fetchCalories(String dayRef, boolean showProgress) {
        // When isFirebaseLoggedIn() is false, nothing is requested and requestCount stays 0. No
        // totals are drawn, and the dialog closes only by its timers.
        if (!isFirebaseLoggedIn()) return;
        requestCount++;
        // The map of the load this request belongs to; a newer load replaces it, so an answer
        // that comes after is dropped instead of mixing into the new totals.
        final Map loadCalories = caloriesByCategory;
        UserUtils.fetchCaloriesForDay(dayRef, new ViewCountCallback() {
            @Override
            public void onFailure(Exception exp) {
                // A failure counts as answered with nothing to add, so the last answer of a batch
                // draws it whether it succeeded or failed.
                onSuccess(null);
            }

            @Override
            public void onSuccess(HashMap caloriesBurntForDay) {
                if (loadCalories != caloriesByCategory) return;
                responseCount++;
                if (caloriesBurntForDay != null) {
                    for (Map.Entry<String, Object> entry : ((Map<String, Object>) caloriesBurntForDay).entrySet()) {
                        String category;
                        float value = 0f;
                        try {
                            category = entry.getKey();
                            try {
                                // A value is read as Integer, Long or Double, or else parsed from
                                // its text as a Float. A value that cannot be parsed stays 0 but
                                // its key is still handled, so an unparsable "x_calories" adds a
                                // category worth 0.
                                value = (entry.getValue() instanceof Integer) ? ((Integer) entry.getValue()).intValue() :
                                        (entry.getValue() instanceof Long) ? new Long(String.valueOf(entry.getValue())).floatValue() :
                                                (entry.getValue() instanceof Double) ? new Double(String.valueOf(entry.getValue())).floatValue() :
                                                        new Float(entry.getValue().toString()).floatValue();
                            } catch (Exception exp) {
                                exp.printStackTrace();
                            }
                            // Calorie keys become categories, e.g. "cycling_calories" becomes
                            // "cycling" and "still_calories" becomes "Others", before localizing
                            // and title formatting. Keys holding "_duration" only add to
                            // totalDuration, and all other keys are ignored.
                            if (category.toLowerCase().contains("_calories")) {
                                category = category.toLowerCase().replaceAll("_calories", "").replaceAll("_", " ");
                                if (category.equalsIgnoreCase("still")) {
                                    category = "Others";
                                }
                                category = AppUtils.formatTitle(AppUtils.getLocalizedText(CaloriesActivity.this, category));
                                totalCalories += value;
                                try {
                                    // Different keys can map to the same localized title, so
                                    // values are summed rather than overwritten. Across the days
                                    // of a custom range, the same category also accumulates here.
                                    if (caloriesByCategory.containsKey(category)) {
                                        float caloriesForCategory = (float) caloriesByCategory.get(category);
                                        caloriesForCategory += value;
                                        caloriesByCategory.put(category, caloriesForCategory);
                                    } else {
                                        caloriesByCategory.put(category, value);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (category.toLowerCase().contains("_duration")) {
                                totalDuration += value;
                            }
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                }
                // Drawing happens once per load, on the last answer; for three requests it happens
                // after the third answer, whichever order they arrive in.
                if (requestCount == responseCount) {
                    // For example, 123.456 becomes "(123.46" followed by the short calorie unit,
                    // and zero or less shows "(0". setDurationText adds the closing parenthesis.
                    String totalCaloriesStr = "(" + String.format(Locale.ENGLISH, (totalCalories > 0.0f ? "%.2f" : "0"), totalCalories);
                    totalCaloriesStr += " " + getString(R.string.calorie_text_sort);
                    binding.totalCaloriesText.setText(totalCaloriesStr);
                    if (showProgress) {
                        binding.activityCountText.setText(String.valueOf(caloriesByCategory.size()));
                        // The cast comes before the division, so 3599.9 becomes 3599 and then 59
                        // minutes.
                        binding.durationMinutesText.setText(String.valueOf((int) totalDuration / 60));
                        updateTotalCaloriesView();
                    }
                    setupPieChart(caloriesByCategory);
                    setDurationText((int) totalDuration / 60);
                }
            }
        });
    }

    private void updateTotalCaloriesView() {
        // The goal is re-read from preferences here, so the bar follows the saved goal rather than
        // an unsaved dialog value.
        binding.caloriesValueText.setText(String.format(Locale.ENGLISH, (totalCalories > 0.0f ? "%.2f" : "0"), totalCalories));
        goalCalories = appPrefs.getInt("sp_calorie_current_goal", 600);
        updateGoalProgress();
    }

    private void updateGoalProgress() {
        try {
            binding.goalProgress.setMax(goalCalories);
            // The indicator turns bluish green once the total reaches the goal, e.g. 650 against
            // 600. Progress is the total cast to int, so 599.9 shows as 599.
            binding.goalProgress.setIndicatorColor(ContextCompat.getColor(this, totalCalories >= goalCalories ? R.color.bluish_green : R.color.progress_indicator_color));
            binding.goalProgress.setProgressCompat((int) totalCalories, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupPieChart(Map data) {
        // Empty data shows the no-data view, but the chart still gets an empty data set and the
        // dialog is still closed below.
        if (data.size() > 0) {
            binding.pieChart.setVisibility(View.VISIBLE);
            binding.noDataView.setVisibility(View.GONE);
        } else {
            binding.pieChart.setVisibility(View.GONE);
            binding.noDataView.setVisibility(View.VISIBLE);
        }
        ArrayList<PieEntry> pieData = new ArrayList<>();
        DecimalFormat formatter = AppUtils.getDecimalFormat();
        for (String key : (Set<String>) data.keySet()) {
            try {
                // Each entry is labelled with its category followed by the formatted value in
                // parentheses; a null value counts as 0.
                float value = (data.get(key) == null) ? 0f : (Float) data.get(key);
                pieData.add(new PieEntry(value, key + " (" + formatter.format(value) + ")"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For example, four slices worth 1.5, 2.0, 50 and 80 have two small ones, so values are
        // not drawn; with 1.5, 50 and 80 they are drawn.
        boolean valueInsideSlice = false;
        // Enabled only for 5 or fewer slices with fewer than two small ones (values of 2 or less)
        if (data.size() <= 5) {
            int smallSliceCount = 0;
            for (String key : (Set<String>) data.keySet()) {
                if ((float) data.get(key) <= 2.0f) {
                    ++smallSliceCount;
                }
            }
            if (smallSliceCount < 2) {
                valueInsideSlice = true;
            }
        }
        PieDataSet dataSet = new PieDataSet(pieData, "");
        dataSet.setValueTextSize(11f);
        dataSet.setColors(buildChartColors());
        // Names and values sit outside the slices, with leader lines in the slice colour.
        // setDrawSliceText(false) below keeps names off the chart and leaves them to the legend.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setUsingSliceColorAsValueLineColor(true);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueTextColor(getResources().getColor(R.color.text_color_black_white));
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return formatter.format(value);
            }
        });
        PieData chartData = new PieData(dataSet);
        chartData.setDrawValues(valueInsideSlice);
        try {
            // The minimum height is 85% of the screen width, e.g. 1080 px gives 918 px; if the
            // width lookup fails, the chart keeps its default height.
            int height = (int) (AppUtils.getScreenWidth(CaloriesActivity.this) * 0.85);
            binding.pieChart.setMinimumHeight(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.pieChart.setRotationAngle(30f);
        binding.pieChart.setHoleRadius(50f);
        binding.pieChart.setTransparentCircleRadius(60f);
        binding.pieChart.setDrawSliceText(false);
        // Tiny slices are drawn with at least 1.5 degrees so they stay visible.
        binding.pieChart.setMinAngleForSlices(1.5f);
        Description description = new Description();
        description.setText(getString(R.string.value_in) + " " + getString(R.string.calorie_text_sort));
        description.setTextColor(getResources().getColor(R.color.text_color_black_white));
        binding.pieChart.setDescription(description);
        binding.pieChart.setEntryLabelColor(getResources().getColor(R.color.text_color_black_white));
        Legend legend = binding.pieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setWordWrapEnabled(true);
        legend.setYOffset(5);
        legend.setTextSize(10);
        legend.setTextColor(getResources().getColor(R.color.text_color_black_white));
        legend.setFormToTextSpace(5);
        legend.setXEntrySpace(10);
        legend.setYEntrySpace(2);
        binding.pieChart.setData(chartData);
        binding.pieChart.invalidate();
        // This is where a completed load closes the progress dialog; otherwise only the timers
        // close it.
        progressDialog.dismiss();
    }

    /**
     * Gives twenty fixed colours in slice order; the chart library reuses them from the start for
     * any further slices.
     */
    private ArrayList buildChartColors() {
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.dark_blue));
        colors.add(getResources().getColor(R.color.dark_pink));
        colors.add(getResources().getColor(R.color.dark_green));
        colors.add(getResources().getColor(R.color.dark_purple));
        colors.add(getResources().getColor(R.color.bluee));
        colors.add(getResources().getColor(R.color.orange_pink));
        colors.add(getResources().getColor(R.color.green));
        colors.add(getResources().getColor(R.color.bright_purple));
        colors.add(getResources().getColor(R.color.light_blue));
        colors.add(getResources().getColor(R.color.bright_pink));
        colors.add(getResources().getColor(R.color.bright_green));
        colors.add(getResources().getColor(R.color.purple));
        colors.add(getResources().getColor(R.color.darkk_green));
        colors.add(getResources().getColor(R.color.bright_blue));
        colors.add(getResources().getColor(R.color.light_pink));
        colors.add(getResources().getColor(R.color.mehroon));
        colors.add(getResources().getColor(R.color.light_bright_green));
        colors.add(getResources().getColor(R.color.sky_blue));
        colors.add(getResources().getColor(R.color.yellow_orange));
        colors.add(getResources().getColor(R.color.parrot_green));
        return colors;
    }

    private void setDurationText(int goalTimeMinutes) {
        // The minutes are turned back into seconds for AppUtils.formatDuration. The text ends with
        // ")" to close the bracket opened in totalCaloriesText.
        String durationStr = " -- " + AppUtils.formatDuration(CaloriesActivity.this, goalTimeMinutes * 60L);
        durationStr += ")";
        binding.durationText.setText(durationStr);
    }

    private void enableDialogCancel() {
        // Run by the timer from createProgressDialog, so a stuck load can be dismissed by the
        // user.
        progressDialog.setCancelable(true);
    }

    private void dismissProgress() {
        progressDialog.dismiss();
    }

    /**
     * Steps of 100 up to 2000; at 2000 a toast shows the limit with "@" replaced by 2000. Only
     * goalCalories and the dialog text change here, and nothing is stored until saveGoal.
     */
    private void increaseGoal(TextView calorieQuantityTxt, View view) {
        if (goalCalories < 2000) {
            goalCalories += 100;
            calorieQuantityTxt.setText(String.valueOf("" + goalCalories));
        } else {
            AppUtils.showToast(CaloriesActivity.this, getString(R.string.edit_calories_goal_max).replaceAll("@", "2000"));
        }
    }

    /**
     * Steps down to 100 at the lowest; e.g. from 600, five presses reach 100 and a sixth shows the
     * minimum toast.
     */
    private void decreaseGoal(TextView calorieQuantityTxt, View view) {
        if (goalCalories > 100) {
            goalCalories -= 100;
            calorieQuantityTxt.setText(String.valueOf("" + goalCalories));
        } else {
            AppUtils.showToast(CaloriesActivity.this, getString(R.string.edit_calories_goal_min).replaceAll("@", "100"));
        }
    }

    /**
     * Stores the goal, redraws the goal bar against the totals of the last load and logs the new
     * goal before closing the dialog.
     */
    private void saveGoal(Dialog dialog, View view) {
        appPrefs.edit().putInt("sp_calorie_current_goal", goalCalories).apply();
        updateGoalProgress();
        AnalyticsTracker.getInstance(CaloriesActivity.this).logEvent("health_fitness", "Calorie goal", "" + goalCalories);
        dialog.dismiss();
    }

    /**
     * Preloads the interstitial when the next back press will want to show it. It runs from
     * checkLoginAndInit, once preferences are set.
     */
    private void loadInterstitialIfNeeded() {
        int interstitialCounter = appPrefs.getInt("sp_home_health_interstitial_counter", 0);
        if (interstitialCounter >= BACK_INTERSTITIAL_COUNTER_THRESHOLD) {
            loadInterstitialAd();
        }
    }

    @Override
    public void onBackPressed() {
        if (!GlobalApplication.isAdFree(appPrefs)) {
            int interstitialCounter = appPrefs.getInt("sp_home_health_interstitial_counter", 0);
            if (interstitialCounter >= BACK_INTERSTITIAL_COUNTER_THRESHOLD) {
                showInterstitial((b) -> onInterstitialClosed(b));
            } else {
                prefsEditor.putInt("sp_home_health_interstitial_counter", ++interstitialCounter).apply();
                finishWithResult();
            }
        } else {
            finishWithResult();
        }
    }

    private void onInterstitialClosed(boolean shown) {
        // If the ad was not shown, the counter keeps its value, so the next exit tries again.
        if (shown) {
            prefsEditor.putInt("sp_home_health_interstitial_counter", 0).apply();
        }
        finishWithResult();
    }

    private void finishWithResult() {
        // Every exit path sets RESULT_OK with an empty intent.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_edit_goal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always returns true, so the click counts as handled here; only the goal item opens the
        // dialog.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.nav_goal) {
            showGoalDialog();
        }
        return true;
    }

    private void showGoalDialog() {
        // The dialog starts from the saved goal. Plus and minus change goalCalories in place, and
        // submit stores it.
        final Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
        dialog.setContentView(R.layout.dialog_calorie_goal_update);
        final TextView calorieQuantityTxt = dialog.findViewById(R.id.calorie_quantity_text);
        goalCalories = appPrefs.getInt("sp_calorie_current_goal", 600);
        calorieQuantityTxt.setText(String.valueOf("" + goalCalories));
        Button submit = dialog.findViewById(R.id.submit);
        ImageView minusButton = dialog.findViewById(R.id.calorie_quantity_minus);
        ImageView plusButton = dialog.findViewById(R.id.calorie_quantity_plus);
        plusButton.setOnClickListener((view) -> {
            increaseGoal(calorieQuantityTxt, view);
        });
        minusButton.setOnClickListener((view) -> {
            decreaseGoal(calorieQuantityTxt, view);
        });
        submit.setOnClickListener((view) -> {
            saveGoal(dialog, view);
        });
        dialog.show();
    }

    private void toggleViewForCustomRange() {
        // Returns from a picker to the two date fields and the apply button.
        binding.dateFieldsLayout.setVisibility(View.VISIBLE);
        binding.applyButtonLayout.setVisibility(View.VISIBLE);
        binding.endPickerLayout.setVisibility(View.GONE);
        binding.startPickerLayout.setVisibility(View.GONE);
    }

    private void showStartDatePicker(View view) {
        binding.dateFieldsLayout.setVisibility(View.GONE);
        binding.applyButtonLayout.setVisibility(View.GONE);
        binding.endPickerLayout.setVisibility(View.GONE);
        binding.startPickerLayout.setVisibility(View.VISIBLE);
    }

    private void onStartDateSelected(View view) {
        // DatePicker months are 0-based, hence +1. The start is midnight in AppUtils.getZoneId().
        startDate = ZonedDateTime.of(binding.startDatePicker.getYear(), binding.startDatePicker.getMonth() + 1, binding.startDatePicker.getDayOfMonth(), 0, 0, 0, 0, AppUtils.getZoneId());
        String displayStartDate = AppUtils.formatDate(startDate);
        binding.startDateText.setText(displayStartDate);
        toggleViewForCustomRange();
    }

    private void hideCustomRangeInput(View view) {
        binding.dateFieldsLayout.setVisibility(View.GONE);
        binding.applyButtonLayout.setVisibility(View.GONE);
        binding.startPickerLayout.setVisibility(View.GONE);
        binding.endPickerLayout.setVisibility(View.VISIBLE);
    }

    private void onEndDateSelected(View view) {
        // Ending at 23:59:59 puts the whole end day inside the range.
        endDate = ZonedDateTime.of(binding.endDatePicker.getYear(), binding.endDatePicker.getMonth() + 1, binding.endDatePicker.getDayOfMonth(), 23, 59, 59, 0, AppUtils.getZoneId());
        String displayEndDate = AppUtils.formatDate(endDate);
        binding.endDateText.setText(displayEndDate);
        toggleViewForCustomRange();
    }

    private void onApplyClicked(View view) {
        if (startDate == null || endDate == null) {
            AppUtils.showToast(this, R.string.select_start_end_date_first);
            return;
        }
        // When both dates are the same day, the gap is 86,399,000 ms, which gives 0 days and is
        // allowed. A start on day 5 with an end on day 4 gives −1000 ms, which stays negative and
        // counts as an invalid end. Dates 31 days apart give 31, which is over the limit, so at
        // most 31 calendar days are loaded.
        Duration duration = Duration.between(startDate, endDate);
        long diffInMillis = duration.toMillis();
        long totalDays = diffInMillis;
        if (diffInMillis > 0) {
            totalDays = diffInMillis / (1000 * 60 * 60 * 24);
        }
        if (totalDays <= 30) {
            if (totalDays >= 0) {
                // Switches to the custom range view: the arrows are hidden and the daily view
                // button is shown as the way back.
                binding.customRangeLayout.setVisibility(View.GONE);
                binding.customRangeToggle.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.icn_plus));
                binding.dailyViewButton.setVisibility(View.VISIBLE);
                binding.previousButton.setVisibility(View.GONE);
                binding.nextButton.setVisibility(View.GONE);
                loadCustomRange();
            } else {
                showInvalidEndDate();
            }
        } else {
            showDateRangeLimitWarning();
        }
    }

    private void showInvalidEndDate() {
        AppUtils.showToast(this, R.string.invalid_end_date_warning_msg);
        binding.startPickerLayout.setVisibility(View.GONE);
        binding.endPickerLayout.setVisibility(View.GONE);
        binding.dateFieldsLayout.setVisibility(View.VISIBLE);
        binding.applyButtonLayout.setVisibility(View.VISIBLE);
        binding.customRangeToggle.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.icn_plus));
    }

    private void showDateRangeLimitWarning() {
        AppUtils.showToast(this, R.string.date_not_exceed_30_day_more_msg);
    }

    private void loadCustomRange() {
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Totals, map and counters are reset before any request, as in loadRange, so answers from
        // an earlier load are dropped.
        totalCalories = 0f;
        totalDuration = 0f;
        caloriesByCategory = new HashMap<>();
        requestCount = 0;
        responseCount = 0;
        DateTimeFormatter displayFormat = DateTimeFormatter.ofPattern(" MMM yyyy").withLocale(AppUtils.getAppLocale(appPrefs));
        String startMonth = startDate.format(displayFormat);
        String endMonth = endDate.format(displayFormat);
        // For two dates in the same month, the label shows the start day, a dash, then the end day
        // with the month and year once. Otherwise the start's month and year come before the dash.
        String label = startDate.getDayOfMonth() + (startMonth.equalsIgnoreCase(endMonth) ? "" : " " + startMonth) + " - ";
        endMonth = endDate.getDayOfMonth() + endMonth;
        ZonedDateTime tempEndDate = endDate;
        binding.dateLabel.setText(label + endMonth);
        ArrayList<ZonedDateTime> referenceDatesForReq = new ArrayList<>();
        // Walks back from the end until before the start midnight; each reference is one day
        // earlier than the last, e.g. 23:59:59 then 23:59:59 on the previous day.
        while (!tempEndDate.isBefore(startDate)) {
            // For a start on day 1 and an end on day 3, references are made for days 3, 2 and 1.
            // The next reference, the day before's 23:59:59, is before day 1 midnight, so three
            // requests are made.
            referenceDatesForReq.add(tempEndDate);
            tempEndDate = tempEndDate.minusDays(1);
        }
        StringBuilder debug = new StringBuilder();
        for (ZonedDateTime date : referenceDatesForReq) {
            // Each day is asked for by its start, the key the daily view uses.
            String dayRef = date.truncatedTo(ChronoUnit.DAYS).format(fmt);
            debug.append(dayRef);
            debug.append(" ");
            // showProgress is false, so a custom range updates the total text, pie chart and
            // duration, but not the calorie value, activity count, minutes or goal bar.
            fetchCalories(dayRef, false);
        }
        // Writes the day keys that were requested to standard output.
        System.out.println("Custom days to hit:" + debug);
    }
}
