/*
 * Drives the planner, shopping list, settings and receiver code under Robolectric. Each test
 * builds an activity from an intent, clicks its views and reads the outcome back from shadowed
 * system services (alarms, notifications, downloads, jobs) and from the preferences. Every test
 * starts from Statics.reset and uses one preferences object fetched in the @Before method, so
 * preference writes made by the code under test can be read through prefs. Several tests chain
 * screens: an intent captured from one activity's shadow becomes the next activity's intent. Two
 * helpers pull settings views out of the binding by field name and assert that exactly one
 * notification was posted.
 */
package cc.seltavik.com.chefchili;

import static cc.seltavik.com.chefchili.Statics.field;
import static cc.seltavik.com.chefchili.Statics.idle;
import static cc.seltavik.com.chefchili.Statics.rowTexts;
import static cc.seltavik.com.chefchili.Statics.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.app.job.JobScheduler;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.seltavik.cc.german.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cc.seltavik.com.chefchili.activity.DownLoadComplteBroadcastReciever;
import cc.seltavik.com.chefchili.activity.LanguageLoader;
import cc.seltavik.com.chefchili.activity.MenuPlanner;
import cc.seltavik.com.chefchili.activity.MenuPlannerListActivity;
import cc.seltavik.com.chefchili.activity.RecipeDetailActivityNew;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.activity.RecipeOfTheDayAlarmReceiver;
import cc.seltavik.com.chefchili.activity.RestartDownloadActivity;
import cc.seltavik.com.chefchili.activity.SettingsActivity;
import cc.seltavik.com.chefchili.activity.ShoppingListActivity;
import cc.seltavik.com.chefchili.activity.Splash;
import cc.seltavik.com.chefchili.activity.StartEventBroadcastReceiver;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.ShoppingListItem;
import cc.seltavik.com.chefchili.services.AlarmReceivedBroadcastReceiver;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserUtils;
import backend.UserDataStore;
import database.PlannedMenuDatabase;

/**
 * The menu planner and its plan list, the shopping list, the settings rows (measurement system,
 * notification time, beef/pork, language, image package, delete account, each as the app reads
 * it) and the broadcast receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class PlannerTest {
    /**
     * The Robolectric application, used as the context for every intent, system service and
     * receiver call in these tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void startedThroughSplash() throws Exception {
        Statics.reset();
        // AppGuard.state is static, so it is set again before every test rather than carried over
        // from an earlier one.
        AppGuard.state = 1;
        prefs = GlobalApplication.getPrefs(app);
    }

    @Test
    public void aPlannedDinnerIsListedWithItsReminderAndCanBeRemoved() {
        // One recipe id and one recipe name are passed as two parallel lists, each holding a
        // single entry for recipe 1.
        Intent intent = new Intent(app, MenuPlanner.class)
                .putIntegerArrayListExtra("recipeIdList", new ArrayList<>(Arrays.asList(1)))
                .putStringArrayListExtra("recipePositionList", new ArrayList<>(Arrays.asList("Tomato Soup")));
        // setup() runs the activity through create, start and resume, so its views can be found
        // and clicked at once.
        MenuPlanner planner = Robolectric.buildActivity(MenuPlanner.class, intent).setup().get();
        ((EditText) planner.findViewById(R.id.name_edit_text)).setText("Sunday");
        // Choosing dinner decides the reminder time that is checked below, 20:00 on the chosen
        // day.
        planner.findViewById(R.id.dinner).performClick();
        // The click opens a DatePickerDialog, which is fetched as the latest dialog only after
        // idle(100) has run.
        planner.findViewById(R.id.date_edit_text).performClick();
        idle(100);
        Calendar at = Calendar.getInstance();
        // The plan is dated tomorrow so that the 20:00 reminder always lies ahead. For example,
        // run at 21:00 on the 5th, the reminder falls on the 6th at 20:00.
        at.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, and so is the month that updateDate takes, so the value
        // passes straight through.
        datePicker.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // Adding the plan is expected to close the planner; isFinishing confirms this.
        planner.findViewById(R.id.add_button).performClick();
        assertTrue(planner.isFinishing());

        // The reminder rings at 20:00 on that day and posts the plan's notification.
        at.set(Calendar.HOUR_OF_DAY, 20);
        // Minutes, seconds and milliseconds are zeroed as well, because the alarm's trigger time
        // is compared to the exact millisecond.
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // peekNextScheduledAlarm reads the earliest alarm without removing it, so the same call
        // can show at the end that the alarm is gone.
        ShadowAlarmManager.ScheduledAlarm reminder = alarms.peekNextScheduledAlarm();
        assertEquals(at.getTimeInMillis(), reminder.getTriggerAtMs());
        // The intent saved in the alarm's PendingIntent is handed straight to the receiver, as the
        // system would deliver it when the alarm rang.
        Intent fired = shadowOf(reminder.operation).getSavedIntent();
        new AlarmReceivedBroadcastReceiver().onReceive(app, fired);
        Notification notification = onlyNotification();
        assertEquals("Sunday", notification.extras.getString(Notification.EXTRA_TITLE));
        // The extra's key is spelled exactly as the app reads it; the notification's tap target
        // must carry it set to true.
        assertTrue(shadowOf(notification.contentIntent).getSavedIntent().getBooleanExtra("fromMenuPlammerAlarm", false));

        // The plan list is read back from storage in a separate activity, not from the planner
        // instance.
        MenuPlannerListActivity list = Robolectric.buildActivity(MenuPlannerListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.plan_list_view);
        // The RecyclerView is measured and laid out by hand at 1000 by 2000 pixels so that its
        // rows are bound and getChildAt(0) returns the first plan.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        assertEquals("Sunday", ((TextView) rows.getChildAt(0).findViewById(R.id.planned_menu_title)).getText().toString());
        // Deleting needs two steps: the row's delete view opens an AlertDialog, and the plan is
        // removed only after its positive button is clicked.
        rows.getChildAt(0).findViewById(R.id.planned_menu_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // Both effects are checked: the stored menu is gone and its reminder alarm has been
        // cancelled.
        assertTrue(PlannedMenuDatabase.getInstance(app).getAllMenus().isEmpty());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void theTimePickerOpenWhileThePlannerIsRecreatedStillSetsTheTime() {
        Intent intent = new Intent(app, MenuPlanner.class)
                .putIntegerArrayListExtra("recipeIdList", new ArrayList<>(Arrays.asList(1)))
                .putStringArrayListExtra("recipePositionList", new ArrayList<>(Arrays.asList("Tomato Soup")));
        // The controller is kept rather than only the activity, because recreate() is called on it
        // later.
        ActivityController<MenuPlanner> controller = Robolectric.buildActivity(MenuPlanner.class, intent).setup();
        // Tapping the time field opens a TimePickerDialog before the activity is recreated.
        controller.get().findViewById(R.id.time_edit_text).performClick();
        idle(100);
        // The screen turns while the picker is shown; the picker comes back on the new screen.
        MenuPlanner planner = controller.recreate().get();
        idle(100);
        // The latest dialog is the picker shown again on the recreated screen, not the one opened
        // before.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime takes 24-hour values, here 7 hours and 30 minutes.
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The expected text comes from AppUtils.formatTime itself, so the test follows whatever
        // time format the app uses rather than fixing one.
        assertEquals(AppUtils.formatTime(app, "7", "30"),
                ((TextView) planner.findViewById(R.id.time_edit_text)).getText().toString());
    }

    @Test
    public void aShoppingListItemIsTickedOff() {
        // As the recipe detail adds an ingredient.
        GlobalApplication.getShoppingDao().insert(new ShoppingListItem(1, 7, "Tomato Soup", "Tomato", "2", 0, "pcs", 7, "", 0));
        // The list is built after the insert so that it loads the item that was just stored.
        ShoppingListActivity shopping = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
        ExpandableListView list = shopping.findViewById(R.id.expandable_shopping_list);
        // The group view is inflated straight from the adapter with no view to reuse, which does
        // not depend on the list having been laid out.
        View recipe = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        assertEquals("Tomato Soup", ((TextView) recipe.findViewById(R.id.shopping_group_title)).getText().toString());

        // Flat position 1 is the row after group 0's header, here the Tomato item, as the
        // assertions below confirm.
        list.performItemClick(null, 1, 0);
        // The child view is built again after the click, so the checkbox shows the item's new
        // ticked state.
        View item = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("Tomato", ((TextView) item.findViewById(R.id.shopping_item_name)).getText().toString());
        assertTrue(((CheckBox) item.findViewById(R.id.shopping_item_check)).isChecked());
    }

    @Test
    public void theMetricSystemRowRestartsAndRecipeQuantitiesFollowIt() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The click is expected both to store the preference and to restart the app through
        // Splash, and both are asserted.
        view(settings, "mksSystemRadio").performClick();
        assertTrue(prefs.getBoolean("mks_system_enabled", false));
        assertEquals(Splash.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The recipe detail then shows the soup's 2 tbsp of oil in ml.
        Intent detail = new Intent(app, RecipeDetailActivityNew.class)
                .putIntegerArrayListExtra("recipe_id_list", new ArrayList<>(Arrays.asList(1))).putExtra("recipe_count", 1);
        // The recipe detail is a separate activity that reads the changed setting when it is
        // built.
        RecyclerView ingredients = Robolectric.buildActivity(RecipeDetailActivityNew.class, detail).setup().get()
                .findViewById(R.id.ingredients_recycler);
        // The ingredient adapter is only set once loading has finished, so the test waits for it
        // before reading rows.
        waitFor(() -> ingredients.getAdapter() != null);
        // With 15 ml to a tablespoon, the soup's 2 tbsp of oil convert to 2 × 15 = 30 ml.
        assertTrue(rowTexts(ingredients, R.id.ingredient_quantity).contains("30 ml"));
    }

    @Test
    public void theNotificationTimeIsTheTimeOfTheDailyAlarm() {
        // Turned on before the activity is created, so the settings screen starts with the
        // recipe-of-the-day notification enabled.
        prefs.edit().putBoolean("showRecipeOfTheDayNotification", true).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        view(settings, "notificationTimeText").performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        // Confirming the picker is what schedules the alarm; nothing is checked before this point.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ShadowAlarmManager.ScheduledAlarm daily = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        // The trigger time is turned back into local clock fields. Only hour and minute are
        // checked, so the test passes whichever day the alarm falls on.
        at.setTimeInMillis(daily.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The alarm repeats, with an interval of exactly one day.
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        assertEquals(RecipeOfTheDayAlarmReceiver.class.getName(),
                shadowOf(daily.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void excludingBeefRestartsOnBackAndLeavesItOutOfTheRecipeLists() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // One click on the beef row is expected to store the exclusion at once, as isBeefExcluded
        // confirms.
        view(settings, "beefRow").performClick();
        assertTrue(GlobalApplication.isBeefExcluded(prefs));
        // The restart to Splash is checked only after onBackPressed, not straight after the click.
        settings.onBackPressed();
        assertEquals(Splash.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // All recipes then leave out the beef stew.
        RecyclerView recipes = Robolectric.buildActivity(RecipeListActivity.class).setup().get().findViewById(R.id.recipe_list_recycler);
        // Recipes load asynchronously, so the list is read only after its adapter is set.
        waitFor(() -> recipes.getAdapter() != null);
        List<String> names = rowTexts(recipes, R.id.recipe_item_name);
        // Pork is still listed, which shows that only beef recipes are filtered out.
        assertTrue(names.contains("Pork Chops with Apples"));
        assertFalse(names.contains("Beef Stew"));
    }

    @Test
    public void germanChosenInTheSettingsShowsGermanTexts() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The language row opens a dialog whose selection_list offers the languages; idle(100)
        // runs before that dialog is read.
        view(settings, "languageRow").performClick();
        idle(100);
        ListView languages = ShadowDialog.getLatestDialog().findViewById(R.id.selection_list);
        // Index 1 is the entry this test expects to switch the app to German.
        languages.performItemClick(null, 1, 0);
        // Choosing a language starts LanguageLoader; its intent is taken from the shadow and run
        // as a real activity so that the switch completes.
        Intent loader = shadowOf(settings).getNextStartedActivity();
        Robolectric.buildActivity(LanguageLoader.class, loader).setup();
        idle(100);

        // A fresh settings screen is built so that its texts are loaded after the language change.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Sprache ändern - DE", ((TextView) view(settings, "changeLanguageText")).getText().toString());
    }

    @Test
    public void theImagePackageRowOnANewInstallAsksThenQueuesTheDownload() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The row is expected to be shown on a new install, before any package has been
        // downloaded.
        TextView row = (TextView) view(settings, "imagePackageDownloadText");
        assertTrue(row.isShown());
        row.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the end of the message is compared, so the wording before the size may change.
        assertTrue(shadowOf(ask).getMessage().toString().endsWith("Size: 45 MB"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // Confirming queues exactly one request with the system DownloadManager.
        assertEquals(1, shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount());
        // After queuing, the same row turns into the control for stopping the downloads.
        assertEquals("Stop downloading image packages", row.getText().toString());
    }

    @Test
    public void deletingTheAccountRemovesItAndSignsOut() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cook@example.com", "secret12");
        // The uid of the account just created names the user record in the backend.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Saving writes the user record to the backend; the waitFor call below holds the test
        // until that record can be read.
        UserUtils.saveUserDetails(FirebaseAuth.getInstance().getCurrentUser(), app, null);
        UserDataStore backend = UserDataStore.getInstance(app);
        waitFor(() -> userRecord(backend, uid) != null);
        // Marks the login as a Firebase one before the settings screen is built.
        prefs.edit().putBoolean("is_firebase_login", true).commit();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Deleting goes through two dialogs: the first holds btn_delete_account, which opens an
        // AlertDialog whose negative button is the one pressed here.
        view(settings, "deleteAccountButton").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_account).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Both effects are awaited together: the backend record is removed and the user is signed
        // out.
        waitFor(() -> userRecord(backend, uid) == null && FirebaseAuth.getInstance().getCurrentUser() == null);
        // An empty list of sign-in methods shows that the auth account itself is gone, not only
        // signed out.
        assertTrue(FirebaseAuth.getInstance().fetchSignInMethodsForEmail("cook@example.com").getResult()
                .getSignInMethods().isEmpty());
        // The screen finishes only after the deletion, so the test waits for that before checking
        // the restart to Splash.
        waitFor(settings::isFinishing);
        assertEquals(Splash.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the user's record, or null when there is none; the wait conditions compare against
     * null. A checked IOException becomes an AssertionError so the call fits inside the waitFor
     * lambdas and a backend failure fails the test.
     */
    private static Object userRecord(UserDataStore backend, String uid) {
        try {
            return backend.get("users", uid);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theDailyAlarmResetsTheCountersAndPostsTheRecipeOfTheDay() {
        // Both counters are seeded with non-zero values, 3 and 2, so that a reset to 0 can be
        // seen; the -1 defaults below tell a missing key apart from a stored 0.
        prefs.edit().putInt("menu_planner_daily_value", 3).putInt("cook_with_daily_value", 2).commit();
        // The receiver is called directly, as the daily alarm scheduled from the settings screen
        // would call it.
        new RecipeOfTheDayAlarmReceiver().onReceive(app, new Intent(app, RecipeOfTheDayAlarmReceiver.class));
        assertEquals(0, prefs.getInt("menu_planner_daily_value", -1));
        assertEquals(0, prefs.getInt("cook_with_daily_value", -1));

        Notification notification = onlyNotification();
        assertEquals(app.getString(R.string.recipe_of_the_day_title), notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification opens Splash, carrying a flag that marks the launch as coming from the
        // recipe of the day.
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), target.getComponent().getClassName());
        assertTrue(target.getBooleanExtra("intentFromRecipeOfTheDay", false));
        // Home hands these extras on to the recipe list, which shows the one recipe of the day.
        RecyclerView recipes = Robolectric.buildActivity(RecipeListActivity.class, new Intent(app, RecipeListActivity.class)
                .putExtras(target)).setup().get().findViewById(R.id.recipe_list_recycler);
        // The notification intent's extras are copied onto the list intent, and the list is then
        // expected to hold exactly one recipe.
        waitFor(() -> recipes.getAdapter() != null);
        assertEquals(1, recipes.getAdapter().getItemCount());
    }

    @Test
    public void theThanksgivingEventPostsAGreetingThatOpensTheApp() {
        // The action string is the one this receiver is sent, passed exactly as it is written.
        new StartEventBroadcastReceiver().onReceive(app, new Intent("FireEventActivityBrodCast"));
        Notification notification = onlyNotification();
        assertEquals(app.getString(R.string.thanksgiving_title), notification.extras.getString(Notification.EXTRA_TITLE));
        // The text may be any entry of thanks_giving_msgs, so membership in the array is checked
        // rather than a single message.
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.thanks_giving_msgs))
                .contains(notification.extras.getString(Notification.EXTRA_TEXT)));
        assertEquals(Splash.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aFinishedDownloadIsUnzippedOrFollowedByTheNextPackageAndAFailedOneOffersARestart() {
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        // One completion intent is reused for all three steps. It carries no download id, so each
        // step names its download through the downLoadId preference.
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        // A finished image package is counted and unzipped.
        long packageOne = finishedDownload(downloads, DownloadManager.STATUS_SUCCESSFUL);
        // packageNumber 1 tells the receiver which image package has just finished.
        prefs.edit().putLong("downLoadId", packageOne).putInt("packageNumber", 1).commit();
        new DownLoadComplteBroadcastReciever().onReceive(app, complete);
        // A finished package is marked as present, and a job with id 1004 is then expected to be
        // pending.
        assertTrue(prefs.getBoolean("imagePackage1", false));
        assertTrue(app.getSystemService(JobScheduler.class).getPendingJob(1004) != null);

        // After the recipe book, the next image package is queued.
        long book = finishedDownload(downloads, DownloadManager.STATUS_SUCCESSFUL);
        // With ebookMode and DownloadImagePackages set, a finished download is expected to be
        // followed by the next image package.
        prefs.edit().putLong("downLoadId", book).putBoolean("ebookMode", true)
                .putBoolean("DownloadImagePackages", true).commit();
        new DownLoadComplteBroadcastReciever().onReceive(app, complete);
        // The count is 3: the two downloads enqueued by finishedDownload plus the one the receiver
        // queued itself.
        assertEquals(3, shadowOf(downloads).getRequestCount());
        // The receiver stores the queued package's URL in the url preference, which names the
        // second package.
        assertTrue(prefs.getString("url", "").endsWith("set%202.zip"));

        // A failed download opens the restart screen.
        long failed = finishedDownload(downloads, DownloadManager.STATUS_FAILED);
        // A download marked STATUS_FAILED goes down the third path, which opens the restart
        // screen.
        prefs.edit().putLong("downLoadId", failed).commit();
        new DownLoadComplteBroadcastReciever().onReceive(app, complete);
        // The restart screen is started from the application context, so it is found on the
        // application's shadow, not on an activity.
        assertEquals(RestartDownloadActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Enqueues a request and sets its status on the shadow request, so the DownloadManager reports
     * it with the given status. Every call adds one to the request count.
     */
    private static long finishedDownload(DownloadManager downloads, int status) {
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse("https://files.example/packages/set%201.zip")));
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(status);
        return id;
    }

    /**
     * Fails the test unless exactly one notification has been posted, then returns that
     * notification.
     */
    private Notification onlyNotification() {
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    /** A view of the settings screen's binding, by field name. */
    private static View view(SettingsActivity settings, String name) {
        return (View) field(field(settings, "binding"), name);
    }
}
