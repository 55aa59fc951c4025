/*
 * Drives the app's start under Robolectric with Japanese as the device language, after clearing
 * static state before each test. Most tests go through firstStart, which builds Splash, clicks the
 * English row in the picker dialog, waits for the consent dialog, agrees, and waits for Splash to
 * start the next activity. From there the tests build Home, start Splash a second time, replay the
 * exit question on back, or inspect the stored push token and the scheduled alarms. One test
 * instead seeds the preferences left by an earlier app version and checks that the picker comes
 * back.
 */
package cc.seltavik.com.chefchili;

import static cc.seltavik.com.chefchili.Statics.idle;
import static cc.seltavik.com.chefchili.Statics.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.app.JobIntentService;

import com.seltavik.cc.german.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.concurrent.Executors;

import cc.seltavik.com.chefchili.activity.AppExitActivity;
import cc.seltavik.com.chefchili.activity.Home;
import cc.seltavik.com.chefchili.activity.Splash;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.AppLanguage;
import cc.seltavik.com.chefchili.pushNotification.FcmRegistrationIntentService;

/**
 * The start of the app as a user meets it: the language picker on the first start, Home, and
 * leaving through the exit question; the push registration and the Thanksgiving alarm that the
 * first start sets. The device language (Japanese) is none of the app's
 * languages, so the picker is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ja")
public class StartTest {

    /** The app's static caches are cleared, as in a new process. */
    @Before
    public void freshProcess() throws Exception {
        Statics.reset();
    }

    @Test
    public void newUserReachesHomeThroughTheLanguagePicker() {
        Intent home = firstStart();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        Home activity = Robolectric.buildActivity(Home.class, home).setup().get();
        // Runs 100 ms of main-looper time so that work Home posts can finish before the tiles
        // frame is checked.
        idle(100);
        assertFalse(activity.isFinishing());
        assertTrue(((ViewGroup) activity.findViewById(R.id.home_tiles_frame)).getChildCount() > 0);
    }

    @Test
    public void secondStartReachesHomeDirectly() {
        firstStart();
        // The first start's preferences stay in the application; forgetting its picker and consent
        // dialogs lets the final null check see only dialogs from this second Splash.
        ShadowDialog.reset();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent[] home = new Intent[1];
        // A one-element array lets the lambda keep the intent it polls for, because a lambda can
        // capture only effectively final locals.
        waitFor(() -> (home[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(Home.class.getName(), home[0].getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUpdateAfterAnExtractedGermanModuleAsksForTheLanguageAgain() {
        // As the version before (code 0) left it: German chosen and its module extracted then.
        GlobalApplication.getPrefs(RuntimeEnvironment.getApplication()).edit()
                .putString("sp_selected_app_language", "German").putString("sp_selected_app_language_path_part", "german")
                .putString("sp_selected_app_language_locale", "de").putBoolean("is_language_preference_asked", true)
                .putBoolean("sp_module_extracted", true).putInt("sp_module_extracted_version", 0)
                .putInt("my_app_version", 0).commit();
        // secondStartReachesHomeDirectly shows that a stored choice normally skips the picker;
        // here the stored versions are 0, and the picker is expected anyway.
        Robolectric.buildActivity(Splash.class).setup();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        // Finding the selection list tells the picker apart from the consent dialog, since
        // getLatestDialog could return either.
        assertNotNull(picker.findViewById(R.id.selection_list));
    }

    @Test
    public void backOnHomeAsksToExitAndYesClosesTheApp() {
        Home home = Robolectric.buildActivity(Home.class, firstStart()).setup().get();
        idle(100);
        // Pops each activity Home started during its first visit until none is left, so they are
        // not mistaken for the exit question.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // started screens of the first visit (food preference...)
        }
        home.onBackPressed();
        ShadowActivity.IntentForResult exitQuestion = shadowOf(home).getNextStartedActivityForResult();
        // receiveResult below finds this request code again by matching the same intent object.
        assertEquals(306, exitQuestion.requestCode);

        AppExitActivity exit = Robolectric.buildActivity(AppExitActivity.class, exitQuestion.intent).setup().get();
        exit.findViewById(R.id.yes_button).performClick();
        assertTrue(exit.isFinishing());
        // Hands the exit screen's result code and data back to Home, as the system does once that
        // activity has finished.
        shadowOf(home).receiveResult(exitQuestion.intent, shadowOf(exit).getResultCode(), shadowOf(exit).getResultIntent());
        assertTrue(home.isFinishing());
    }

    @Test
    public void theFirstStartRegistersForPushAndSetsTheThanksgivingAlarm() throws Exception {
        firstStart();
        // The registration that it queues, run off the main thread as the system runs it, stores the token.
        Application app = RuntimeEnvironment.getApplication();
        // onHandleWork is protected, so it is reached by reflection through the base method;
        // invoke still dispatches to the service's own override.
        Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        FcmRegistrationIntentService registration = Robolectric.buildService(FcmRegistrationIntentService.class).create().get();
        // The work runs on its own thread, off the main thread; get() blocks until it ends and
        // rethrows any failure wrapped in ExecutionException.
        Executors.newSingleThreadExecutor().submit(() -> work.invoke(registration, new Intent())).get();
        SharedPreferences prefs = GlobalApplication.getPrefs(app);
        assertTrue(prefs.getBoolean("fcm_token_generated_new", false));
        assertNotNull(prefs.getString("fcm_token", null));

        // The greeting's first alarm is set for 23 November.
        ShadowAlarmManager.ScheduledAlarm greeting = null;
        // The last alarm whose PendingIntent carries the greeting action wins; if none matches,
        // greeting stays null and the lines below fail with a NullPointerException.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if ("FireEventActivityBrodCast".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                greeting = alarm;
            }
        }
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(greeting.getTriggerAtMs());
        // Calendar months are zero-based, so the NOVEMBER constant is compared rather than 11.
        assertEquals(Calendar.NOVEMBER, at.get(Calendar.MONTH));
        assertEquals(23, at.get(Calendar.DAY_OF_MONTH));
    }

    /** First start: picks English in the language picker, agrees to the consent; returns the Home intent. */
    Intent firstStart() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        ListView languages = picker.findViewById(R.id.selection_list);
        // Measures the picker's list and lays it out at 1000 by 2000 pixels, giving it a size as
        // on a real screen before a row is clicked.
        languages.measure(0, 0);
        languages.layout(0, 0, 1000, 2000);
        int english = 0;
        // If no row's path part is english, the scan runs past the last row and fails with an
        // exception rather than an assertion.
        while (!"english".equals(((AppLanguage) languages.getItemAtPosition(english)).getPathPart())) {
            english++;
        }
        // The adapter's own view for that row is passed as the clicked view, and the position also
        // serves as the id argument.
        languages.performItemClick(languages.getAdapter().getView(english, null, languages), english, english);
        Dialog[] consent = new Dialog[1];
        // The picker stays the latest dialog until the consent question opens, so the wait also
        // requires a dialog other than the picker.
        waitFor(() -> (consent[0] = ShadowDialog.getLatestDialog()) != null && consent[0] != picker);
        consent[0].findViewById(R.id.btn_consent_yes).performClick();
        Intent[] home = new Intent[1];
        // Polled rather than read once, since the start of Home need not happen during the click
        // itself.
        waitFor(() -> (home[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return home[0];
    }
}
