/*
 * Lets the user name a planned menu, pick a date and a meal slot, then stores the plan and
 * schedules an alarm for it. Each meal slot comes with a preset time that the time picker can
 * override. Recipe ids and positions come from the launching intent's extras, captured in
 * checkAccess. Saving starts in onSaveClicked, which checks the name and meal type and, for
 * non-premium users, a daily counter in SharedPreferences. Its limit dialog offers the store or a
 * rewarded video whose callback saves without counting. savePlannedMenu rejects past times and
 * duplicates, inserts into PlannedMenuDatabase and calls scheduleAlarm, which registers the alarm,
 * returns bk_is_menu_planned to the caller and finishes.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.german.R;

import app.databinding.AddMealBindingBase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.AlarmReceivedBroadcastReceiver;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.DailyLimitManager;

import database.PlannedMenuDatabase;

import resources.DrawableLoader;

import model.PlannedMenu;

import java.util.Calendar;
import java.util.Random;

public class MenuPlannerActivity extends BaseNavActivity {
    private final String defaultTitle = "";
    private final Random random = new Random();
    /**
     * Chosen date; month is 0-based like Calendar.MONTH, so January is 0 and only the displayed
     * text adds 1.
     */
    private DateValues dateValues;
    /**
     * Chosen time; both fields start at 0 and are filled by a meal option or by the time picker.
     */
    private TimeValues timeValues;
    /**
     * Intent extras holding recipeIdList and recipePositionList, captured in checkAccess before
     * any save can run.
     */
    private Bundle extras;
    private AddMealBindingBase binding;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor6;
    private String mealTypeName = "";
    /**
     * 0 means no meal chosen and blocks saving; breakfast, lunch and dinner set 1, 2 and 3, which
     * are stored with the plan and sent with the alarm.
     */
    private int mealType = 0;
    /**
     * Key shared by the database row and the alarm's PendingIntent, set fresh at the start of each
     * save.
     */
    private int requestCode;

    private void checkPermissions() {
        AppUtils.requestPermissions(this);
    }

    private void inflateBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.menu_planner_layout);
    }

    /**
     * Scans every stored plan. A match needs the same day, month, year, hour and minute and a
     * title equal when case is ignored. Description, ids and meal type play no part, so "Pasta"
     * and "pasta" at the same minute clash even for different meals.
     */
    private boolean isDuplicatePlan(final PlannedMenu plan) {
        for (PlannedMenu p : PlannedMenuDatabase.getInstance(this).getAllMenus()) {
            if (p.getDay() == plan.getDay() && p.getMonth() == plan.getMonth() && p.getYear() == plan.getYear() && p.getHour() == plan.getHour() && p.getMinute() == plan.getMinute() && p.getTitle().equalsIgnoreCase(plan.getTitle())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overrides the preset time of the chosen meal without changing the meal type, so choosing
     * lunch and then 13:15 saves a lunch at 13:15.
     */
    private void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        timeValues.hour = hourOfDay;
        timeValues.minute = minute;
        binding.timeText.setText(AppUtils.formatTime(this, String.valueOf(hourOfDay), String.valueOf(timeValues.minute)));
    }

    private void showTimePicker(android.view.View v) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);
        // The picker opens at the current time rather than the value already in timeValues; only a
        // confirmed choice reaches onTimeSet.
        new TimePickerDialog(this, (view, hourOfDay, minute) -> onTimeSet(view, hourOfDay, minute), hour, minutes, DateFormat.is24HourFormat(this)).show();
        binding.timeText.clearFocus();
    }

    private void onSaveClicked(android.view.View v) {

        checkPermissions();

        // Checks run in the order name, meal type, daily limit; a blank or whitespace-only name is
        // rejected first.
        if (!binding.menuNameInput.getText().toString().trim().equalsIgnoreCase("")) {

            if (mealType != 0) {
                // non-premium users get one planned menu per day
                if (!GlobalApplication.isPremiumUser(prefs) && prefs.getInt("menu_planner_daily_value", 0) >= 1) {
                    // Stored in Home's static field so that onWatchVideo can reach the manager
                    // once the dialog button is pressed.
                    Home.dailyLimitManager = DailyLimitManager.getInstance(this);
                    new AlertDialog.Builder(this).setTitle(R.string.limit_over_title).setMessage(R.string.menu_planner_per_day_limit_over).setPositiveButton(R.string.go_premium_alert_txt, this::openPremiumStore).setNegativeButton(R.string.watch_video, this::onWatchVideo).show();
                } else {
                    // The counter is raised before savePlannedMenu runs; from a stored 0 this save
                    // goes through and the next one on a non-premium account meets the limit
                    // dialog.
                    prefsEditor6.putInt("menu_planner_daily_value", prefs.getInt("menu_planner_daily_value", 0) + 1).apply();
                    savePlannedMenu();
                }
            } else {
                AppUtils.showToast(this, R.string._menu_planner_type_not_entered_msg);
            }
        } else {
            AppUtils.showToast(this, R.string._menu_planner_name_not_entered_msg);
        }
    }

    /**
     * monthOfYear arrives 0-based from the picker and is stored unchanged; the displayed text adds
     * 1.
     */
    private void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        dateValues.day = dayOfMonth;
        dateValues.month = monthOfYear;
        dateValues.year = year;
        binding.dateText.setText(AppUtils.formatDate(this, dayOfMonth, monthOfYear + 1, year));
    }

    private void showDatePicker(android.view.View v) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Like the time picker, this opens on today rather than on the date chosen before.
        new DatePickerDialog(this, (view, rYear, rMonthOfYear, rDayOfMonth) -> onDateSet(view, rYear, rMonthOfYear, rDayOfMonth), year, month, day).show();
        binding.dateText.clearFocus();
    }

    private void onBreakfastSelected(android.view.View v) {
        checkPermissions();
        // Each meal option presets its time (8:00, 12:00 or 20:00) and replaces any time picked
        // earlier.
        timeValues.hour = 8;
        timeValues.minute = 0;

        mealTypeName = getString(R.string.breakfast_planner_choice);
        mealType = 1;
        binding.timeText.setText(AppUtils.formatTime(this, String.valueOf(timeValues.hour), "0"));

        // The three radio images are switched by hand so that exactly one shows as on.
        binding.breakfastRadio.setImageDrawable(DrawableLoader.getDrawable(this, R.drawable.icn_radio_btn_on));
        binding.lunchRadio.setImageDrawable(DrawableLoader.getDrawable(this, R.drawable.icn_radio_btn_off));
        binding.dinnerRadio.setImageDrawable(DrawableLoader.getDrawable(this, R.drawable.icn_radio_btn_off));
    }

    private void onLunchSelected(android.view.View v) {
        checkPermissions();
        timeValues.hour = 12;
        timeValues.minute = 0;

        mealTypeName = getString(R.string.lunch_planner_choice);
        mealType = 2;

        binding.timeText.setText(AppUtils.formatTime(this, String.valueOf(timeValues.hour), "0"));

        binding.breakfastRadio.setImageDrawable(DrawableLoader.getDrawable(this, R.drawable.icn_radio_btn_off));
        binding.lunchRadio.setImageDrawable(DrawableLoader.getDrawable(this, R.drawable.icn_radio_btn_on));
        binding.dinnerRadio.setImageDrawable(DrawableLoader.getDrawable(this, R.drawable.icn_radio_btn_off));

    }

    private void onDinnerSelected(android.view.View v) {
        checkPermissions();
        timeValues.hour = 20;
        timeValues.minute = 0;

        mealTypeName = getString(R.string.dinner_planner_choice);
        mealType = 3;

        binding.timeText.setText(AppUtils.formatTime(this, String.valueOf(timeValues.hour), "0"));

        binding.breakfastRadio.setImageDrawable(DrawableLoader.getDrawable(this, R.drawable.icn_radio_btn_off));
        binding.lunchRadio.setImageDrawable(DrawableLoader.getDrawable(this, R.drawable.icn_radio_btn_off));
        binding.dinnerRadio.setImageDrawable(DrawableLoader.getDrawable(this, R.drawable.icn_radio_btn_on));
    }

    private void openPremiumStore(DialogInterface dialog, int which) {
        AppUtils.openStore(this, "com.ma.chefchili.premium");
    }

    /**
     * Posts savePlannedMenu 20 ms later on the looper of the calling thread; this path does not
     * touch the daily counter.
     */
    private void saveAfterDelay() {
        Handler handler = new Handler();
        handler.postDelayed(this::savePlannedMenu, 20);
    }

    private void onWatchVideo(DialogInterface dialog, int which) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            if (Home.dailyLimitManager != null) {
                // Nothing happens when the network check fails or no manager was stored; when the
                // video finishes, the callback runs saveAfterDelay.
                Home.dailyLimitManager.showRewardedVideo(MenuPlannerActivity.this, this::saveAfterDelay);
            }
        }
    }

    private void savePlannedMenu() {

        // The low 32 bits of the millisecond clock, possibly negative, become both the row key and
        // the alarm request code.
        requestCode = (int) System.currentTimeMillis();

        Calendar c = Calendar.getInstance();
        // A snapshot of now, taken before c is changed, for the past-time check below.
        final Calendar current = (Calendar) c.clone();
        c.set(Calendar.HOUR_OF_DAY, timeValues.hour);
        c.set(Calendar.MINUTE, timeValues.minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The date is written after the time on the same Calendar; month stays 0-based, matching
        // Calendar.MONTH.
        c.set(Calendar.YEAR, dateValues.year);
        c.set(Calendar.MONTH, dateValues.month);
        c.set(Calendar.DATE, dateValues.day);


        // Rejects any moment at or before now, for example breakfast at 8:00 chosen today at 9:30.
        if (c.compareTo(current) <= 0) {
            AppUtils.showToast(this, R.string.choose_date_msg);
        } else {

            String title = binding.menuNameInput.getText().toString();
            StringBuilder description = new StringBuilder();
            String ids = "";

            for (Integer integer : extras.getIntegerArrayList("recipeIdList")) {
                ids += integer + "|";
            }

            // Drops the trailing separator after joining with "|": ids [12, 7] give "12|7|" and
            // then "12|7".
            ids = ids.substring(0, ids.length() - 1);

            for (String position : extras.getStringArrayList("recipePositionList")) {
                description.append(AppUtils.normalizeSpacing(position + ", ", " "));
            }

            // The description reads as each recipe position followed by a comma, then "of", the
            // trimmed menu name, and "for" with the meal type name.
            description.append("of ");
            description.append(AppUtils.normalizeSpacing(binding.menuNameInput.getText().toString(), " ").trim());
            description.append(" for ");
            description.append(mealTypeName);

            // This PlannedMenu object is built only for the duplicate check; insertMenu writes the
            // row from the same values.
            if (!isDuplicatePlan(new PlannedMenu(requestCode, title, description.toString(), ids, dateValues.year, dateValues.month, dateValues.day, timeValues.hour, timeValues.minute, "", mealType))) {
                try {
                    // An analytics failure is caught so that it cannot stop the insert below.
                    AnalyticsTracker.getInstance(this).logEvent("Added to Menu planner");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PlannedMenuDatabase.getInstance(this).insertMenu(title, description.toString(), ids, requestCode, dateValues.year, dateValues.month, dateValues.day, timeValues.hour, timeValues.minute, "", mealType);
                // scheduleAlarm also finishes the activity, so a successful save closes this
                // screen; past-time and duplicate cases keep it open with a toast.
                scheduleAlarm(c, requestCode, title, description.toString(), ids, mealType);
            } else {
                AppUtils.showToast(this, R.string.can_t_add_duplicate_planned_recipe);
            }
        }
    }

    private void initData() {
        setupToolbar(getString(R.string.sub_title_menu_planner));
        dateValues = new DateValues();
        timeValues = new TimeValues();
        Calendar calendar = Calendar.getInstance();
        dateValues.day = calendar.get(Calendar.DATE);
        //Note: calendar.get(Calendar.MONTH) returns month number starting from 0. i.e. Jan will be 0. To show correct date in text view, month value should start from 1.
        dateValues.month = calendar.get(Calendar.MONTH);
        dateValues.year = calendar.get(Calendar.YEAR);

        binding.dateText.setText(AppUtils.formatDate(this, dateValues.day, dateValues.month + 1, dateValues.year));

        prefs = getPrefs(this);
        prefsEditor6 = prefs.edit();

        // The ad container loads only without ad-free status, and any exception from loading is
        // printed and ignored.
        if (!GlobalApplication.isAdFree(prefs)) {
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * On rejection returns true so onCreate stops before any layout exists; otherwise it stores
     * the extras that savePlannedMenu reads and logs the page view.
     */
    private boolean checkAccess() {
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return true;
        }
        extras = getIntent().getExtras();

        AnalyticsTracker.getInstance(this).logEvent("Menu Planner Page");
        return false;
    }

    private void setClickListeners() {
        binding.timeText.setOnClickListener(this::showTimePicker);
        binding.dateText.setOnClickListener(this::showDatePicker);
        binding.breakfastOption.setOnClickListener(this::onBreakfastSelected);
        binding.lunchOption.setOnClickListener(this::onLunchSelected);
        binding.dinnerOption.setOnClickListener(this::onDinnerSelected);
        binding.saveButton.setOnClickListener(this::onSaveClicked);
    }

    /**
     * The extras carry what the receiver needs; using the same requestCode as the database row
     * lets MenuPlannerListActivity rebuild a matching PendingIntent to cancel this alarm.
     */
    public void scheduleAlarm(final Calendar calendar, int requestCode, String title, String desc, String ids, int type) {
        Intent alarmIntent = new Intent(this, AlarmReceivedBroadcastReceiver.class);
        alarmIntent.putExtra("requestCode", requestCode);
        alarmIntent.putExtra("title", title);
        alarmIntent.putExtra("recipeids", ids);
        alarmIntent.putExtra("description", desc);
        alarmIntent.putExtra("bk_menu_planner_type", type);

        // PendingIntents are matched on request code and intent, not on extras, so a separate
        // requestCode per plan keeps earlier alarms from being replaced.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, alarmIntent, AppUtils.getPendingIntentFlags());

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device; on newer Android versions set()
        // may deliver later than the requested moment.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

        Intent intent = new Intent();
        intent.putExtra("bk_is_menu_planned", true);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (checkAccess()) {
            return;
        }

        // The binding must exist before initData writes into its views and before
        // setClickListeners attaches handlers to them.
        inflateBinding();
        initData();
        setClickListeners();
    }

    /**
     * Mutable holder filled by initData and onDateSet and read by savePlannedMenu.
     */
    private static class DateValues {
        int year;
        int month;
        int day;
    }

    private static class TimeValues {
        int hour;
        int minute;
    }
}
