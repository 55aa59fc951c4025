/*
 * Fetches the cross-app and feature lists for one language and publishes them. startSync stores
 * the listener in a static field, reports the start, puts the language on the intent and enqueues
 * the work. onHandleWork later takes that listener, reads both collections in numeric id order,
 * records the check time and hands both lists to SyncViewModel in one call.
 */
package cc.seltavik.com.chefchili.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.UserDataStore;
import listeners.SyncListener;
import model.AppFlyer;
import model.FeatureItem;
import viewmodel.SyncViewModel;

/**
 * Reads the cross-app lists for the app's language from the user-data backend: the other apps and
 * flyers ("cross_apps") and the featured recipe searches ("features"), documents under numeric ids
 * taken in id order. An entry without a "language" is for every language. The lists go to
 * {@link SyncViewModel}; the listener hears the start, and the completion or failure.
 */
public class SyncCrossAppFirebaseService extends JobIntentService {
    private static final String TAG = "SyncCrossApp";
    private static final int JOB_ID = 1033;
    /**
     * Only the latest listener is held: a second startSync before the work runs replaces it, and
     * the first work item to run takes it and clears it, so a later item reports to nobody.
     */
    private static SyncListener syncListener;

    public static void startSync(Activity activity, Intent intent, String languagePathPart, SyncListener listener) {
        syncListener = listener;
        if (listener != null) {
            listener.onStart();
        }
        intent.putExtra("language_path_part", languagePathPart);
        enqueueWork(activity, SyncCrossAppFirebaseService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        SyncListener listener = syncListener;
        syncListener = null;
        // If the language is null, equalsIgnoreCase matches nothing and only entries without a
        // "language" field pass.
        String language = intent.getStringExtra("language_path_part");
        try {
            UserDataStore store = UserDataStore.getInstance(this);
            ArrayList<AppFlyer> flyers = new ArrayList<>();
            for (String id : sortedIds(store, "cross_apps")) {
                JSONObject doc = store.get("cross_apps", id);
                if (isForLanguage(doc, language)) {
                    flyers.add(new AppFlyer(Integer.parseInt(id), doc.optString("name"), doc.optString("url"),
                            doc.optString("icon_url"), doc.optString("image_url"), doc.optInt("display_value", 0),
                            doc.optInt("frequency", 0), doc.optBoolean("more_app", false), doc.optBoolean("flyer", false)));
                }
            }
            ArrayList<FeatureItem> features = new ArrayList<>();
            for (String id : sortedIds(store, "features")) {
                JSONObject doc = store.get("features", id);
                if (isForLanguage(doc, language)) {
                    features.add(new FeatureItem(doc.optString("title"), doc.optString("query"), doc.optString("icon_url")));
                }
            }
            // The check time is written only when both collections were read without an exception,
            // because any failure jumps to the catch first.
            getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE).edit()
                    .putLong("sp_cross_app_last_check_time", System.currentTimeMillis()).apply();
            SyncViewModel.postLists(flyers, features);
            if (listener != null) {
                listener.onComplete();
            }
        } catch (Exception e) {
            Log.w(TAG, "Cross-app sync failed", e);
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    private static List<String> sortedIds(UserDataStore store, String collection) throws Exception {
        List<String> ids = store.ids(collection);
        // Ids compare as numbers, so "2", "10", "9" sort to 2, 9, 10 rather than text order 10, 2,
        // 9. A non-numeric id throws NumberFormatException, and onHandleWork's catch reports the
        // whole sync as failed.
        Collections.sort(ids, (a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        return ids;
    }

    private static boolean isForLanguage(JSONObject doc, String language) {
        // A null document is skipped rather than failing the read.
        return doc != null && (!doc.has("language") || doc.optString("language").equalsIgnoreCase(language));
    }
}
