package cc.seltavik.com.chefchili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.seltavik.cc.german.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Supplier;

import cc.seltavik.com.chefchili.activity.AppExitActivity;
import cc.seltavik.com.chefchili.activity.Home;
import cc.seltavik.com.chefchili.activity.SettingsActivity;
import cc.seltavik.com.chefchili.activity.Splash;
import cc.seltavik.com.chefchili.dto.AppLanguage;

/**
 * The start of the app as a user meets it: the language picker on the first start, Home with its
 * drawer, and leaving through the exit question. The device language (Japanese) is none of the
 * app's languages, so the picker is shown.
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
        idle();
        assertFalse(activity.isFinishing());
        assertTrue(((ViewGroup) activity.findViewById(R.id.home_tiles_frame)).getChildCount() > 0);
    }

    @Test
    public void secondStartReachesHomeDirectly() {
        firstStart();
        ShadowDialog.reset();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent home = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDrawerItemStartsItsScreen() {
        Home home = Robolectric.buildActivity(Home.class, firstStart()).setup().get();
        idle();
        drainStarted(home);
        NavigationView drawer = home.findViewById(R.id.nv);
        ((DrawerLayout) home.findViewById(R.id.activity_main)).openDrawer(GravityCompat.START);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_settings));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnHomeAsksToExitAndYesClosesTheApp() {
        Home home = Robolectric.buildActivity(Home.class, firstStart()).setup().get();
        idle();
        drainStarted(home);
        home.onBackPressed();
        ShadowActivity.IntentForResult exitQuestion = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(306, exitQuestion.requestCode);

        AppExitActivity exit = Robolectric.buildActivity(AppExitActivity.class, exitQuestion.intent).setup().get();
        findButton(exit.getWindow().getDecorView(), exit.getString(R.string.yes)).performClick();
        assertTrue(exit.isFinishing());
        shadowOf(home).receiveResult(exitQuestion.intent, shadowOf(exit).getResultCode(), shadowOf(exit).getResultIntent());
        assertTrue(home.isFinishing());
    }

    /** First start: picks English in the language picker, agrees to the consent; returns the Home intent. */
    Intent firstStart() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        ListView languages = picker.findViewById(R.id.selection_list);
        languages.measure(0, 0);
        languages.layout(0, 0, 1000, 2000);
        int english = 0;
        while (!"english".equals(((AppLanguage) languages.getItemAtPosition(english)).getPathPart())) {
            english++;
        }
        View row = languages.getAdapter().getView(english, null, languages);
        languages.performItemClick(row, english, english);
        Dialog consent = waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != picker ? latest : null;
        });
        consent.findViewById(R.id.btn_consent_yes).performClick();
        return waitFor(() -> shadowOf(splash).getNextStartedActivity());
    }

    private static void drainStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // started screens of the first visit (food preference...)
        }
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the main looper and background work run until the value is there (5 s at most). */
    private static <T> T waitFor(Supplier<T> value) {
        for (int i = 0; i < 500; i++) {
            idle();
            T result = value.get();
            if (result != null) {
                return result;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out");
    }
}
