package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cc.seltavik.com.chefchili.activity.Splash;

/**
 * The app's start gate. Splash resets it and sets {@link #state} to 1; every guarded screen calls
 * {@link #check()} first in onCreate and, when the state is 0 (the app was not started through
 * Splash in this process), hands over to {@link #reject(Activity)}, which goes back to the start.
 */
public class AppGuard {

    private static final String TAG = "AppGuard";

    /** 1 once Splash has started the app in this process, else 0. */
    public static int state = 0;

    /** Clears the gate; Splash calls it before it opens the gate again. */
    public static void reset() {
        state = 0;
    }

    /** Checks the gate: any value other than the one Splash sets counts as closed. */
    public static void check() {
        if (state != 1) {
            state = 0;
        }
    }

    /** Sends the user back to the start (Splash) and closes the screen that failed the check. */
    public static void reject(Activity activity) {
        Log.w(TAG, "App not started through Splash, going back to the start from "
                + activity.getClass().getSimpleName());
        Intent intent = new Intent(activity, Splash.class);
        // With CLEAR_TOP, any screens above Splash in its task are cleared instead of another
        // Splash being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // The failing screen is finished as well, because it may not be above Splash in the task.
        activity.finish();
    }
}
