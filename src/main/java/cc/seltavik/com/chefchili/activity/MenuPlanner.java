/*
 * Lets the user schedule a meal reminder for a set of recipes passed in the launching intent's
 * extras. The user picks a meal slot (breakfast, lunch or dinner), a time and a date, and names
 * the plan. addPlan checks these inputs, the free-use counter and for duplicates before it saves
 * the plan to PlannedMenuDatabase. It then sets an AlarmManager broadcast to
 * AlarmReceivedBroadcastReceiver and finishes with a result. The time and date text views and the
 * PlannerTime and PlannerDate holders are static so the static picker fragments can write the
 * chosen values into them; onCreate must assign them before either picker is shown.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.DialogFragment;

import database.PlannedMenuDatabase;
import model.PlannedMenu;
import cc.seltavik.com.chefchili.services.AlarmReceivedBroadcastReceiver;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Random;

public class MenuPlanner extends BaseNavActivity {
    /**
     * Static so TimePickerFragment and DatePickerFragment can update the display without a
     * reference to the activity; onCreate reassigns them on each creation.
     */
    private static TextView timeTextView, dateTextView;
    private EditText nameEditText;
    private Button addButton;
    private View breakfastOption, lunchOption, dinnerOption;
    private ImageView breakfastIcon, lunchIcon, dinnerIcon;
    /**
     * Random six-digit id, set per add attempt; the same value is the database id and the
     * PendingIntent request code for the alarm.
     */
    private int requestCode;
    /**
     * Shared with the picker fragments' callbacks, which write straight into these objects; both
     * are created in onCreate.
     */
    private static PlannerTime plannerTime;
    private static PlannerDate plannerDate;
    private Bundle extras;
    /**
     * Localised label of the chosen meal slot; it becomes the last words of the plan description.
     */
    private String plannerType = "";
    /**
     * 0 means no slot chosen yet and blocks addPlan; 1, 2 and 3 are breakfast, lunch and dinner,
     * as set by the select methods.
     */
    private int plannerTypeIndex = 0;
    private String menuSource = "";
    private Random random = new Random();

    private class PlannerTime {
        int hour;
        int minute;
    }

    private class PlannerDate {
        int year;
        int month;
        int day;
    }

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private void hideKeyboard() {
        AppUtils.hideKeyboard(this);
    }

    /**
     * A plan counts as a duplicate only when plan type, day, month, year and title
     * (case-insensitive) all match a saved entry; hour and minute are not compared.
     */
    private Boolean isDuplicatePlan(PlannedMenu menuPlannerEntry) {

        // Reads every saved menu on each call, so the cost grows with the number of stored plans.
        boolean duplicate = false;

        for (PlannedMenu savedMenuPlannerEntry : PlannedMenuDatabase
                .getInstance(MenuPlanner.this).getAllMenus()) {
            if ((savedMenuPlannerEntry.getPlanType() == menuPlannerEntry.getPlanType())
                    && (savedMenuPlannerEntry.getDay() == menuPlannerEntry.getDay())
                    && (savedMenuPlannerEntry.getYear() == menuPlannerEntry.getYear())
                    && (savedMenuPlannerEntry.getMonth() == menuPlannerEntry.getMonth())
                    && (savedMenuPlannerEntry.getTitle().equalsIgnoreCase(menuPlannerEntry.getTitle()))
            ) {

                duplicate = true;
                break;
            }
        }

        return duplicate;
    }

    /**
     * Runs from the daily-limit dialog; if isNetworkAvailable returns true it opens the purchase screen
     * with result code 3217.
     */
    private void goPremium(DialogInterface dialog, int which) {
        hideKeyboard();
        if (AppUtils.isNetworkAvailable(MenuPlanner.this, true)) {
            Intent intent = new Intent(MenuPlanner.this, PremiumActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("in_app_purchase_id", "com.ma.chefchili.premium");
            intent.putExtras(bundle);
            startActivityForResult(intent, 3217);
        }
    }

    /**
     * The picker opens at the current clock time, not at plannerTime; its onTimeSet callback
     * overwrites plannerTime and the time label.
     */
    private void showTimePicker(View v) {
        DialogFragment newFragment = new TimePickerFragment(MenuPlanner.this);
        newFragment.show(getSupportFragmentManager(), "timePicker");
        timeTextView.clearFocus();
    }

    /**
     * The picker opens at today's date; onDateSet stores the zero-based month exactly as Calendar
     * uses it.
     */
    private void showDatePicker(View v) {
        DialogFragment newFragment = new DatePickerFragment(MenuPlanner.this);
        newFragment.show(getSupportFragmentManager(), "datePicker");
        dateTextView.clearFocus();
    }

    private void selectBreakfast(View v) {
        hideKeyboard();
        // Choosing a slot resets the time to that slot's preset (8:00 here), so a time picked
        // earlier is lost; the user must pick a custom time after the slot.
        plannerTime.hour = 8;
        plannerTime.minute = 0;
        plannerType = getString(R.string.breakfast_planner_choice);
        plannerTypeIndex = 1;
        // Only the hour is passed; the minute is always shown as "0" because every preset is on
        // the hour.
        timeTextView.setText(AppUtils.formatTime(MenuPlanner.this, String.valueOf(plannerTime.hour), "0"));
        breakfastIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.icn_radio_btn_on));
        lunchIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.icn_radio_btn_off));
        dinnerIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.icn_radio_btn_off));
    }

    private void selectLunch(View v) {
        hideKeyboard();
        plannerTime.hour = 12;
        plannerTime.minute = 0;
        plannerType = getString(R.string.lunch_planner_choice);
        plannerTypeIndex = 2;
        timeTextView.setText(AppUtils.formatTime(MenuPlanner.this, String.valueOf(plannerTime.hour), "0"));
        breakfastIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.icn_radio_btn_off));
        lunchIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.icn_radio_btn_on));
        dinnerIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.icn_radio_btn_off));
    }

    private void selectDinner(View v) {
        hideKeyboard();
        plannerTime.hour = 20;
        plannerTime.minute = 0;
        plannerType = getString(R.string.dinner_planner_choice);
        plannerTypeIndex = 3;
        timeTextView.setText(AppUtils.formatTime(MenuPlanner.this, String.valueOf(plannerTime.hour), "0"));
        breakfastIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.icn_radio_btn_off));
        lunchIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.icn_radio_btn_off));
        dinnerIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.icn_radio_btn_on));
    }

    private void addPlan(View v) {
        hideKeyboard();
        // The trimmed name is only used for the empty check; the stored title below is the
        // untrimmed text.
        String name = nameEditText.getText().toString().trim();

        // Checks run in a fixed order: name, then slot, then the free-use limit, then the
        // future-time check, then duplicates; the first failure shows a message and nothing is
        // saved.
        if (name.equalsIgnoreCase("")) {
            AppUtils.showToast(MenuPlanner.this, R.string._menu_planner_name_not_entered_msg);
        } else if (plannerTypeIndex == 0) {
            AppUtils.showToast(MenuPlanner.this, R.string._menu_planner_type_not_entered_msg);

        } else if ((!prefs.getBoolean(
                "no_daily_limit_premium_user", false)
                && (prefs.getInt(
                "menu_planner_daily_value", 0) >= 3))) {

            new AlertDialog.Builder(MenuPlanner.this)
                    .setMessage(R.string.you_need_to_purchase_to_use_premium_features_msg)
                    .setTitle(R.string.sub_title_get_premium_version)
                    .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) ->
                            goPremium(dialog, which)
                    )
                    .show();
        } else {
            // nextInt(900000) yields 0 to 899999, so adding 100000 gives a value from 100000 to
            // 999999.
            requestCode = random.nextInt(900000) + 100000;
            Calendar current = Calendar.getInstance();
            // Starting from a clone of "now" and then overwriting time and date fields gives a
            // Calendar for the chosen moment in the device's time zone, with seconds and
            // milliseconds cleared.
            Calendar scheduleTimeCal = (Calendar) current.clone();

            scheduleTimeCal.set(Calendar.HOUR_OF_DAY, plannerTime.hour);
            scheduleTimeCal.set(Calendar.MINUTE, plannerTime.minute);
            scheduleTimeCal.set(Calendar.SECOND, 0);
            scheduleTimeCal.set(Calendar.MILLISECOND, 0);
            scheduleTimeCal.set(Calendar.YEAR, plannerDate.year);
            scheduleTimeCal.set(Calendar.MONTH, plannerDate.month);
            scheduleTimeCal.set(Calendar.DAY_OF_MONTH, plannerDate.day);

            // The moment must be strictly later than now; for example, breakfast (8:00) chosen for
            // today at 9:30 compares as earlier and is rejected.
            if (scheduleTimeCal.compareTo(current) <= 0) {
                AppUtils.showToast(MenuPlanner.this, R.string.choose_date_msg);
            } else {
                String title = nameEditText.getText().toString();

                StringBuilder descriptionBuilder = new StringBuilder();
                String recipeIdString = "";
                String typeNameString = "";
                // Joins the recipe ids with "|"; for ids [12, 40] the loop builds "12|40|" and the
                // substring below trims it to "12|40".
                Iterator iterator = extras.getIntegerArrayList("recipeIdList").iterator();

                while (iterator.hasNext()) {
                    recipeIdString += (Integer) iterator.next() + "|";
                }
                recipeIdString = recipeIdString.substring(0, recipeIdString.length() - 1);
                // Each recipe position string gets ", " appended, passed through normalizeSpacing,
                // and added to a running prefix for the description.
                iterator = extras.getStringArrayList("recipePositionList").iterator();
                while (iterator.hasNext()) {
                    String typeName = String.valueOf(iterator.next());
                    typeNameString += AppUtils.normalizeSpacing(typeName + ", ", " ");
                }
                // The description reads as the joined positions, then "of ", the
                // spacing-normalised name, " for " and the slot label.
                descriptionBuilder.append(typeNameString);
                descriptionBuilder.append("of ");
                descriptionBuilder.append(AppUtils.normalizeSpacing(nameEditText.getText().toString(), " ").trim());
                descriptionBuilder.append(" for ");
                descriptionBuilder.append(plannerType);
                // The duplicate check compares slot, date and title only, so the random
                // requestCode and the time do not affect the result.
                if (isDuplicatePlan(new PlannedMenu(requestCode, title, descriptionBuilder.toString(), recipeIdString,
                        plannerDate.year, plannerDate.month, plannerDate.day, plannerTime.hour, plannerTime.minute,
                        menuSource, plannerTypeIndex)))
                    AppUtils.showToast(MenuPlanner.this, R.string.can_t_add_duplicate_planned_recipe);
                else {
                    // An analytics failure is only logged, so it never stops the plan from being
                    // saved.
                    try {
                        AnalyticsTracker.getInstance(MenuPlanner.this).
                                logEvent("Added to Menu planner");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PlannedMenuDatabase.getInstance(MenuPlanner.this).insertMenu(title,
                            descriptionBuilder.toString(),
                            recipeIdString, requestCode, plannerDate.year, plannerDate.month,
                            plannerDate.day, plannerTime.hour, plannerTime.minute, menuSource,
                            plannerTypeIndex);
                    // scheduleAlarm sets the activity result and calls finish, so the counter
                    // update below runs while the activity is finishing.
                    scheduleAlarm(scheduleTimeCal, requestCode, title, descriptionBuilder.toString(),
                            recipeIdString, plannerTypeIndex);
                    if (!prefs.getBoolean("no_daily_limit_premium_user", false)) {
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("menu_planner_daily_value",
                                (prefs.getInt("menu_planner_daily_value",
                                        0) + 1));
                        // apply updates the in-memory preferences at once, so the getInt just
                        // below already reads the incremented count.
                        prefsEditor.apply();
                        // Remaining free uses after this one; for example, a count that moves from
                        // 2 to 3 gives 0 and the "no more chances" message, and a count that moves
                        // from 0 to 1 gives 2.
                        int value = 3 - (prefs.getInt("menu_planner_daily_value",
                                0));
                        if (value == 0) {
                            AppUtils.showToast(MenuPlanner.this, R.string.no_more_chances_left);
                        } else {
                            AppUtils.showToast(MenuPlanner.this, value + getString(R.string.menu_planner_free_chances_left_msg));
                        }
                    }
                }
            }

        }
    }

    @Override
    public void finish() {
        // After the base finish, the radio icons drop their drawables and the fields are nulled.
        super.finish();
        if (breakfastIcon != null) {
            breakfastIcon.setImageResource(0);
        }
        breakfastIcon = null;
        if (lunchIcon != null) {
            lunchIcon.setImageResource(0);
        }
        lunchIcon = null;
        if (dinnerIcon != null) {
            dinnerIcon.setImageResource(0);
        }
        dinnerIcon = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If AppGuard reports state 0 after its check, the activity is rejected and closed before
        // any layout or state is set up.
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return;
        }
        // Must hold "recipeIdList" and "recipePositionList"; addPlan reads both when saving.
        extras = getIntent().getExtras();
        setContentView(R.layout.menu_planner_layout);
        // Applies the saved language locale, defaulting to "en", to the base context.
        AppUtils.setLocale(getBaseContext(), BaseNavActivity.getPrefs(MenuPlanner.this).getString("sp_selected_app_language_locale", "en"));

        nameEditText = findViewById(R.id.name_edit_text);
        addButton = findViewById(R.id.add_button);

        breakfastOption = findViewById(R.id.breakfast);
        lunchOption = findViewById(R.id.lunch);
        dinnerOption = findViewById(R.id.dinner);

        breakfastIcon = findViewById(R.id.iv_breakfast);
        lunchIcon = findViewById(R.id.iv_lunch);
        dinnerIcon = findViewById(R.id.iv_dinner);

        timeTextView = findViewById(R.id.time_edit_text);
        dateTextView = findViewById(R.id.date_edit_text);

        // Fresh holders replace any left in the static fields by an earlier instance.
        plannerDate = new PlannerDate();
        plannerTime = new PlannerTime();

        timeTextView.setOnClickListener(v -> showTimePicker(v));

        Calendar today = Calendar.getInstance();

        /*
         * The planner date starts with today.
         */
        plannerDate.day = today.get(Calendar.DAY_OF_MONTH);
        plannerDate.month = today.get(Calendar.MONTH);
        plannerDate.year = today.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added only for display.
        dateTextView.setText(AppUtils.formatDate(MenuPlanner.this,
                plannerDate.day, plannerDate.month + 1, plannerDate.year));

        dateTextView.setOnClickListener(v -> showDatePicker(v));
        prefs = BaseNavActivity
                .getPrefs(MenuPlanner.this);
        prefsEditor = prefs.edit();
        // Ads load only for users without the "ispremium" flag; a loading failure is logged and
        // the screen still works.
        if (!(prefs.getBoolean("ispremium",
                false)))
            try {

                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        breakfastOption.setOnClickListener(v -> selectBreakfast(v));

        lunchOption.setOnClickListener(v -> selectLunch(v));

        dinnerOption.setOnClickListener(v -> selectDinner(v));

        addButton.setOnClickListener(v -> addPlan(v));
    }

    @Override
    protected void onResume() {
        super.onResume();

        setupToolbarWithDrawer(getString(R.string.sub_title_menu_planner), true, null, null);
    }

    /**
     * Static nested fragment; it reaches the activity's state only through the static fields.
     */
    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {
        Context context;

        /**
         * The framework needs a no-argument constructor to recreate the fragment, for example
         * after a configuration change.
         */
        public TimePickerFragment() {
        }

        public TimePickerFragment(Context context) {
            this.context = context;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Uses a 24-hour or 12-hour clock, matching the device setting.
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        @Override
        public void onTimeSet(TimePicker view, int hour, int minute) {
            // Writes into the shared holder that addPlan reads when it builds the schedule time.
            plannerTime.hour = hour;
            plannerTime.minute = minute;

            timeTextView.setText(AppUtils.formatTime(getActivity(),
                    String.valueOf(plannerTime.hour), String.valueOf(plannerTime.minute)));
        }
    }

    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        Context context;

        public DatePickerFragment() {
        }

        public DatePickerFragment(Context context) {
            this.context = context;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            plannerDate.day = day;
            plannerDate.month = month;
            plannerDate.year = year;

            dateTextView.setText(AppUtils.formatDate(getActivity(), plannerDate.day, plannerDate.month + 1, plannerDate.year));
        }
    }

    /**
     * Each session started here is closed in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance(this).startSession();
        AnalyticsTracker.getInstance(this).
                logEvent("Menu Planner Page");
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance(this).endScreen("Menu Planner Page");
        AnalyticsTracker.getInstance(this).endSession();
    }

    /**
     * Packs the plan's id, title, recipe ids, description and slot index into the broadcast
     * intent. It schedules a single alarm at the given time, returns bk_is_menu_planned = true to
     * the caller and closes the screen.
     */
    public void scheduleAlarm(Calendar calendar, int requestCode, String title,
                              String description, String recipeIds, int plannerTypeIndex) {
        Intent intent = new Intent(MenuPlanner.this, AlarmReceivedBroadcastReceiver.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("title", title);
        intent.putExtra("recipeids", recipeIds);
        intent.putExtra("description", description);
        intent.putExtra("bk_menu_planner_type", plannerTypeIndex);

        // Using requestCode as the PendingIntent request code gives each plan its own broadcast;
        // FLAG_IMMUTABLE keeps the extras fixed once the alarm is set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MenuPlanner.this,
                requestCode,
                intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP reads the time as wall-clock milliseconds and wakes the device when the alarm
        // fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                pendingIntent);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("bk_is_menu_planned", true);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
