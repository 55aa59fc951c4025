/*
 * Runs as a SyncTask step for one user id. It reads the user's document from the "users"
 * collection and, when that holds a diet_prefs object, applies its values to the local
 * preferences; otherwise it writes the local values there. Once the backend holds any diet entry,
 * that entry wins over this device's values.
 */
package tasks;

import android.content.Context;
import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;

import org.json.JSONObject;

import backend.UserDataStore;
import listeners.SyncListener;

/**
 * Syncs the signed-in user's diet preferences (food preference, beef and pork exclusion, keto
 * phase) with the user's document in the user-data backend: preferences stored there are applied
 * on this device, otherwise this device's preferences are stored there.
 */
public class HealthyDietSync extends SyncTask {

    private static final String TAG = "HealthyDietSync";

    public HealthyDietSync(SyncListener listener) {
        super(TAG, listener);
    }

    @Override
    protected void sync(String userId) throws Exception {
        Context context = GlobalApplication.getInstance();
        SharedPreferences prefs = GlobalApplication.getPrefs(context);
        UserDataStore store = UserDataStore.getInstance(context);
        JSONObject user = store.get("users", userId);
        // A missing user document and a document without diet_prefs both lead to the upload
        // branch.
        JSONObject diet = user != null ? user.optJSONObject("diet_prefs") : null;
        if (diet != null) {
            // Each missing key falls back to the current local value, so a partial diet_prefs
            // object leaves the other settings unchanged.
            String foodPreference = diet.optString("food_pref", GlobalApplication.getFoodPreference(prefs));
            // DatabaseHelper is called only when the stored food preference differs from the local
            // one.
            if (!foodPreference.equals(GlobalApplication.getFoodPreference(prefs))) {
                GlobalApplication.setFoodPreference(prefs, foodPreference);
                DatabaseHelper.getInstance(context).updateFoodPreference(foodPreference);
            }
            GlobalApplication.setBeefExcluded(prefs, diet.optBoolean("beef_excluded", GlobalApplication.isBeefExcluded(prefs)));
            GlobalApplication.setPorkExcluded(prefs, diet.optBoolean("pork_excluded", GlobalApplication.isPorkExcluded(prefs)));
            GlobalApplication.setKetoPhase(prefs, diet.optInt("keto_phase", GlobalApplication.getKetoPhase(prefs)));
        } else {
            // Writes all four local values under diet_prefs in one merge call.
            store.merge("users", userId, new JSONObject().put("diet_prefs", new JSONObject()
                    .put("food_pref", GlobalApplication.getFoodPreference(prefs))
                    .put("beef_excluded", GlobalApplication.isBeefExcluded(prefs))
                    .put("pork_excluded", GlobalApplication.isPorkExcluded(prefs))
                    .put("keto_phase", GlobalApplication.getKetoPhase(prefs))));
        }
    }
}
