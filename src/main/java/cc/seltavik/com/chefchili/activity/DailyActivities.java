/*
 * onCreate builds the screen and onResume fills it, so values changed on the screens it opens show
 * on return. onResume reads the last BMI from prefs and asks UserUtils for today's data, keyed by
 * the start of the day. Success and failure both end in showDay, which sums calories, lists
 * activity durations and draws progress against the stored goal.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.databinding.DataBindingUtil;

import app.databinding.FitnessBindingBase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.seltavik.cc.german.R;

import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import listeners.ViewCountCallback;

/**
 * Daily activities screen: today's calories burnt against the calorie goal, the activities of the
 * day with their duration, and the last BMI. Its cards open the calories screen, the BMI
 * calculator and the fitness permission screen.
 */
public class DailyActivities extends BaseNavActivity {

    private FitnessBindingBase binding;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppGuard.check();
        // When AppGuard's check leaves state 0, the screen is rejected before binding is set, and
        // onResume checks for that.
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            return;
        }
        prefs = getPrefs(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_daily_activities);
        setupToolbar(getIntent().getStringExtra("title"));
        AnalyticsTracker.getInstance(this).trackScreen("Daily activity page");
        if (!GlobalApplication.isAdFree(prefs)) {
            // A failure to load ads is only printed, so the screen still opens.
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        binding.cardViewCalories.setOnClickListener(v -> {
            Intent intent = new Intent(this, CaloriesActivity.class);
            intent.putExtra("title", getString(R.string.home_calories_text));
            startActivityForResult(intent, 1919);
        });
        binding.cardViewBmiCalculator.setOnClickListener(v -> {
            Intent intent = new Intent(this, BmiCalculator.class);
            intent.putExtra("title", getString(R.string.bmi_calc));
            startActivity(intent);
        });
        binding.llGoogleFitName.setOnClickListener(v ->
                startActivity(new Intent(this, HomeHealthFitPermissionActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // binding is null when onCreate stopped early after AppGuard's reject, and the rest of
        // onResume needs it.
        if (binding == null) {
            return;
        }
        // An empty stored BMI shows "--". A stored time of 0 means none was saved and leaves the
        // date blank.
        String bmi = prefs.getString("sp_bmi_last_calculated_value", "");
        binding.tvBmi.setText(bmi.isEmpty() ? "--" : bmi);
        long bmiTime = prefs.getLong("sp_bmi_last_calculated_time", 0L);
        binding.tvLastUpdatedBmi.setText(bmiTime == 0 ? "" : DateFormat.getDateFormat(this).format(bmiTime));
        // Same day key as the calories screen's daily view: the start of today.
        String dayRef = AppUtils.getCurrentDayRange().getStartTime()
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
        UserUtils.fetchCaloriesForDay(dayRef, new ViewCountCallback() {
            @Override
            public void onSuccess(HashMap hashMap) {
                showDay(hashMap);
            }

            @Override
            public void onFailure(Exception exc) {
                // A failed fetch is shown as an empty day: 0 calories and the no-activity text.
                showDay(new HashMap());
            }
        });
    }

    /**
     * Sums the "*_calories" values and lists every "*_duration" activity (in seconds) on its own
     * line; "still" is shown as "Others", as on the calories screen.
     */
    private void showDay(HashMap day) {
        float calories = 0f;
        StringBuilder activities = new StringBuilder();
        // Keys are read as Strings and lowercased, so suffix matching ignores case. For example,
        // walking_calories 120.4 and running_calories 80 sum to 200.4, which shows as "200".
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) day).entrySet()) {
            String key = entry.getKey().toLowerCase(Locale.ENGLISH);
            if (key.endsWith("_calories")) {
                calories += AppUtils.toFloat(entry.getValue());
            } else if (key.endsWith("_duration")) {
                // For example, "brisk_walking_duration" becomes "brisk walking" before
                // formatTitle. The float value is cut to a long before formatDuration.
                String name = key.replace("_duration", "").replace("_", " ");
                name = name.equals("still") ? "Others" : AppUtils.formatTitle(name);
                // A newline goes only between entries, so the text has no leading or trailing
                // break.
                if (activities.length() > 0) {
                    activities.append('\n');
                }
                activities.append(name).append(": ")
                        .append(AppUtils.formatDuration(this, (long) AppUtils.toFloat(entry.getValue())));
            }
        }
        binding.tvCaloriesBurned.setText(String.format(Locale.ENGLISH, "%.0f %s", calories, getString(R.string.calorie_text_sort)));
        // The goal is 600 when none is stored.
        int goal = prefs.getInt("sp_calorie_current_goal", 600);
        binding.cpiCalories.setMax(goal);
        // Progress is capped at the goal: 750 calories against a goal of 600 shows a full bar of
        // 600.
        binding.cpiCalories.setProgressCompat((int) Math.min(calories, goal), true);
        binding.tvDailyText.setText(activities.length() > 0 ? activities.toString() : getString(R.string.daily_no_activity));
    }
}
