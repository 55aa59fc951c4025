/*
 * Runs as a SyncTask step for one user id. When the user's document in "users" holds app_prefs,
 * each listed key present there is copied into the given editor and applied. Otherwise the listed
 * keys saved on this device are gathered into a new app_prefs object and merged into the document.
 * A key absent from both sides is left untouched.
 */
package tasks;

import android.content.Context;
import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import org.json.JSONObject;

import backend.UserDataStore;
import listeners.SyncListener;

/**
 * Syncs the signed-in user's app settings (theme and notification settings) with the user's
 * document in the user-data backend: settings stored there are written through the editor,
 * otherwise this device's settings are stored there.
 */
public class PrefsSync extends SyncTask {

    private static final String TAG = "PrefsSync";

    /** Boolean settings that follow the user. */
    private static final String[] BOOLEAN_KEYS = {"is_theme_system_default", "is_night_mode_on", "internalNotification",
            "showRecipeOfTheDayNotification"};

    /** Integer settings that follow the user. */
    private static final String[] INT_KEYS = {"notification_rod_hour", "notification_rod_minute"};

    /**
     * Receives downloaded settings; the caller supplies it, and the apply() below commits all of
     * its pending edits, including any the caller made.
     */
    private final SharedPreferences.Editor editor;

    public PrefsSync(SharedPreferences.Editor editor, SyncListener listener) {
        super(TAG, listener);
        this.editor = editor;
    }

    @Override
    protected void sync(String userId) throws Exception {
        Context context = GlobalApplication.getInstance();
        SharedPreferences prefs = GlobalApplication.getPrefs(context);
        UserDataStore store = UserDataStore.getInstance(context);
        JSONObject user = store.get("users", userId);
        JSONObject settings = user != null ? user.optJSONObject("app_prefs") : null;
        if (settings != null) {
            for (String key : BOOLEAN_KEYS) {
                // Only keys present in the document are written; a value that getBoolean cannot
                // read throws, which ends sync with an exception.
                if (settings.has(key)) {
                    editor.putBoolean(key, settings.getBoolean(key));
                }
            }
            for (String key : INT_KEYS) {
                if (settings.has(key)) {
                    editor.putInt(key, settings.getInt(key));
                }
            }
            // apply writes asynchronously, so the new values may not be on disk yet when sync
            // returns.
            editor.apply();
        } else {
            settings = new JSONObject();
            for (String key : BOOLEAN_KEYS) {
                // contains skips settings never saved on this device, so the read defaults false
                // and 0 are never uploaded as if the user chose them.
                if (prefs.contains(key)) {
                    settings.put(key, prefs.getBoolean(key, false));
                }
            }
            for (String key : INT_KEYS) {
                if (prefs.contains(key)) {
                    settings.put(key, prefs.getInt(key, 0));
                }
            }
            store.merge("users", userId, new JSONObject().put("app_prefs", settings));
        }
    }
}
