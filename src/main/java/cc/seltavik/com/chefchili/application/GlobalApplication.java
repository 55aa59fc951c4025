package cc.seltavik.com.chefchili.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import com.google.firebase.storage.FirebaseStorage;
import com.seltavik.cc.german.R;

import java.util.concurrent.ConcurrentHashMap;

import cc.seltavik.com.chefchili.database.AppDataStore;
import database.AppDatabase;
import repository.RecipeManager;

/**
 * The application object: shared preferences, theme, premium and ad-free checks, food preferences
 * and the process-wide flags and data-access objects that the screens share.
 */
public class GlobalApplication extends Application {

    private static final String TAG = "GlobalApplication";

    /** Name of the preferences file that every screen uses. */
    public static final String PREFS_NAME = "ccSharedPreference";

    /**
     * Null until onCreate has run, so getInstance, appContext and every data-access getter below
     * hand out null before then.
     */
    private static GlobalApplication instance;

    /** Ads initialisation started in this process; clearing it lets initializeAds run again. */
    public static boolean adsInitStarted = false;

    /** Cross-app list sync done / running in this process. */
    public static boolean crossAppSynced = false;
    public static boolean crossAppSyncRunning = false;

    /** Post-login syncs done in this process. */
    public static boolean edubankSynced = false;
    public static boolean heightWeightSynced = false;

    /** A channel video is being compressed in the background. */
    public static boolean isVideoCompressing = false;

    /** In-memory cache of data loaded for the current user; cleared on logout. */
    private static final ConcurrentHashMap<String, Object> dataCache = new ConcurrentHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Log.d(TAG, "Application created");
    }

    public static GlobalApplication getInstance() {
        return instance;
    }

    public static SharedPreferences getPrefs(Context context) {
        // Goes through the application context, so every caller gets the same private preferences
        // file and an activity passed in is not held.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Same object as getInstance(); null before onCreate.
     */
    private static Context appContext() {
        return instance;
    }

    // ---------------------------------------------------------------- theme

    /**
     * True when the app shows its dark theme: the user's own choice ("is_night_mode_on") when the
     * theme does not follow the system, otherwise the system's night mode.
     */
    public boolean isNightMode() {
        SharedPreferences prefs = getPrefs(this);
        // Defaults to true: when the key was never written, the theme follows the system.
        if (!prefs.getBoolean("is_theme_system_default", true)) {
            return prefs.getBoolean("is_night_mode_on", false);
        }
        // uiMode also carries the UI type bits, so only the night bits are compared;
        // UI_MODE_NIGHT_UNDEFINED counts as not night.
        int uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES;
    }

    // ---------------------------------------------------------------- premium / ads

    /** The premium product (daily limits lifted, no ads) is owned. */
    public static boolean isPremiumUser(SharedPreferences prefs) {
        return prefs.getBoolean("no_daily_limit_premium_user", false);
    }

    /** The remove-ads product (or premium, which includes it) is owned. */
    public static boolean isAdsRemoved(SharedPreferences prefs) {
        return prefs.getBoolean("ispremium", false);
    }

    /** No ads are shown: ads removed or premium. */
    public static boolean isAdFree(SharedPreferences prefs) {
        // Premium is read from its own key, so a premium user whose "ispremium" is false is still
        // ad-free.
        return isAdsRemoved(prefs) || isPremiumUser(prefs);
    }

    // ---------------------------------------------------------------- food preferences

    public static String getFoodPreference(SharedPreferences prefs) {
        // "foodPrefAll" is returned until a preference has been saved.
        return prefs.getString("User_Pref_Food", "foodPrefAll");
    }

    public static void setFoodPreference(SharedPreferences prefs, String foodPreference) {
        prefs.edit().putString("User_Pref_Food", foodPreference).apply();
    }

    public static void setFoodFilterEnabled(SharedPreferences prefs, boolean enabled) {
        prefs.edit().putBoolean("sp_food_filter_enabled", enabled).apply();
    }

    public static void setDietFilterEnabled(SharedPreferences prefs, boolean enabled) {
        prefs.edit().putBoolean("sp_diet_filter_enabled", enabled).apply();
    }

    public static void setFoodPrefSet(SharedPreferences prefs, boolean value) {
        prefs.edit().putBoolean("sp_food_pref_set", value).apply();
    }

    public static void setFoodPrefShown(SharedPreferences prefs, boolean value) {
        prefs.edit().putBoolean("sp_food_pref_shown", value).apply();
    }

    /**
     * Applies the editor it is given, so any other edit already pending on that editor is written
     * too.
     */
    public static void setFoodPrefSaved(SharedPreferences.Editor editor, boolean value) {
        editor.putBoolean("sp_food_pref_saved", value).apply();
    }

    /**
     * Like setFoodPrefSaved, this applies every edit pending on the editor.
     */
    public static void setFoodPrefUpdated(SharedPreferences.Editor editor, boolean value) {
        editor.putBoolean("sp_food_pref_updated", value).apply();
    }

    public static boolean isBeefExcluded(SharedPreferences prefs) {
        return prefs.getBoolean("beefexcluded", false);
    }

    public static void setBeefExcluded(SharedPreferences prefs, boolean excluded) {
        prefs.edit().putBoolean("beefexcluded", excluded).apply();
    }

    public static boolean isPorkExcluded(SharedPreferences prefs) {
        return prefs.getBoolean("porkexcluded", false);
    }

    public static void setPorkExcluded(SharedPreferences prefs, boolean excluded) {
        prefs.edit().putBoolean("porkexcluded", excluded).apply();
    }

    // ---------------------------------------------------------------- keto

    /** Keto recipes and phases are offered in this build of the app. */
    public static boolean isKetoEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.keto_enabled);
    }

    /** The chosen keto phase (1-3), or 0 when none was chosen. */
    public static int getKetoPhase(SharedPreferences prefs) {
        // 0 is also what comes back when the key was never written.
        return prefs.getInt("sp_keto_phase", 0);
    }

    public static void setKetoPhase(SharedPreferences prefs, int ketoPhase) {
        // Stored as given; nothing here keeps it within 0-3.
        prefs.edit().putInt("sp_keto_phase", ketoPhase).apply();
    }

    // ---------------------------------------------------------------- session

    /** Forgets what was synced or cached for the user who just signed out. */
    public static void onLogout() {
        edubankSynced = false;
        heightWeightSynced = false;
        // crossAppSyncRunning, adsInitStarted and isVideoCompressing are left as they are.
        crossAppSynced = false;
        // The map is shared by every holder of getDataCache, so their entries go too.
        dataCache.clear();
        Log.d(TAG, "User logged out, session flags reset");
    }

    /** A guest session starts: nothing has been synced for it yet. */
    public static void onGuestLogin() {
        // Unlike onLogout, crossAppSynced and the data cache are kept.
        edubankSynced = false;
        heightWeightSynced = false;
        Log.d(TAG, "Guest login");
    }

    // ---------------------------------------------------------------- data access

    public static ConcurrentHashMap<String, Object> getDataCache() {
        // The live map, not a copy: writes by one screen are seen by all and are lost on onLogout.
        return dataCache;
    }

    public static AppDatabase getDatabase() {
        return AppDatabase.getInstance(appContext());
    }

    public static RecipeManager getRecipeManager() {
        return RecipeManager.getInstance(appContext());
    }

    public static AppDataStore getAppDataStore() {
        return AppDataStore.getInstance(appContext());
    }

    /**
     * The same object as getAppDataStore(); both getters call AppDataStore.getInstance.
     */
    public static AppDataStore getShoppingDao() {
        return AppDataStore.getInstance(appContext());
    }

    public static FirebaseStorage getFirebaseStorage() {
        return FirebaseStorage.getInstance();
    }
}
