/*
 * Keeps one shared tracker that writes screen views, timed screens, sessions and events to the
 * Android log under one tag, and sends them nowhere else. Timed screens and the session store
 * their start time from SystemClock.elapsedRealtime, which keeps counting while the device sleeps.
 * The matching end call logs the difference in milliseconds and clears the start, so each start
 * call pairs with one end call.
 */
package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage analytics: screens, timed screens, sessions and events, written to the log with
 * android.util.Log.
 */
public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";

    /**
     * Created on the first getInstance call and shared from then on; the context argument is not
     * stored.
     */
    private static AnalyticsTracker instance;

    /** Start time (elapsed ms) of each timed screen that is open. */
    private final Map<String, Long> screenStarts = new HashMap<>();
    /**
     * 0 means no session is open, and endSession checks this before it logs anything.
     */
    private long sessionStart = 0L;

    private AnalyticsTracker() {
    }

    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /** A screen was shown. */
    public void trackScreen(String screenName) {
        Log.i(TAG, "screen: " + screenName);
    }

    /** A screen became visible; {@link #endScreen} logs how long it stayed. */
    public synchronized void startScreen(String screenName) {
        screenStarts.put(screenName, SystemClock.elapsedRealtime());
        trackScreen(screenName);
    }

    public synchronized void endScreen(String screenName) {
        // remove, not get, so a second endScreen for the same name, or one with no startScreen
        // before it, logs nothing.
        Long start = screenStarts.remove(screenName);
        if (start != null) {
            Log.i(TAG, "screen end: " + screenName + " after " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public synchronized void startSession() {
        // A second startSession before endSession moves the start, so the logged length counts
        // from the later call.
        sessionStart = SystemClock.elapsedRealtime();
        Log.i(TAG, "session start");
    }

    public synchronized void endSession() {
        if (sessionStart > 0) {
            Log.i(TAG, "session end after " + (SystemClock.elapsedRealtime() - sessionStart) + " ms");
            sessionStart = 0L;
        }
    }

    public void logEvent(String category) {
        Log.i(TAG, "event: " + category);
    }

    public void logEvent(String category, String action) {
        Log.i(TAG, "event: " + category + " / " + action);
    }

    public void logEvent(String category, String action, String label) {
        Log.i(TAG, "event: " + category + " / " + action + " / " + label);
    }
}
