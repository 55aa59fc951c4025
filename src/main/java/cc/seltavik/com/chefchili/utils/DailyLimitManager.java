package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.seltavik.cc.german.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.f.OnVideoWatchedListener;

/**
 * Keeps the free users' daily-use counters: they start again from 0 on each new day. A counter can
 * also be reset early by watching a rewarded video.
 */
public class DailyLimitManager {

    private static final String TAG = "DailyLimitManager";

    /** Prefs key of the day (yyyy-MM-dd) that the counters belong to. */
    static final String KEY_COUNTER_DAY = "sp_daily_limit_day";

    /** The daily-use counters that the screens keep in prefs. */
    static final String[] DAILY_COUNTERS = {
            "nutrition_view_daily_value", "handsfree_daily_value", "menu_planner_daily_value",
            "cook_with_daily_value", "view_tips_daily_use_value", "edubank_daily_value",
            "recipe_filter_daily_value", "ingredient_search_daily_use_value"
    };

    private static DailyLimitManager instance;

    private final Context appContext;

    private DailyLimitManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The manager; on the first call of a new day the daily counters start again from 0. */
    public static synchronized DailyLimitManager getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new DailyLimitManager(context);
        }
        instance.resetCountersIfNewDay();
        return instance;
    }

    private void resetCountersIfNewDay() {
        SharedPreferences prefs = GlobalApplication.getPrefs(appContext);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (today.equals(prefs.getString(KEY_COUNTER_DAY, null))) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : DAILY_COUNTERS) {
            editor.putInt(key, 0);
        }
        editor.putString(KEY_COUNTER_DAY, today).apply();
        Log.d(TAG, "New day " + today + ", daily counters reset");
    }

    /**
     * Loads and shows a rewarded video; the listener runs only when the user has earned the
     * reward. When no video can be loaded the user is told so and nothing is unlocked.
     */
    public void showRewardedVideo(Activity activity, OnVideoWatchedListener listener) {
        RewardedAd.load(activity, activity.getString(R.string.admob_rewarded_id), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        rewardedAd.show(activity, rewardItem -> {
                            Log.d(TAG, "Reward earned");
                            listener.onVideoWatched();
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.w(TAG, "No rewarded video: " + loadAdError.getMessage());
                        AppUtils.showToast(activity, R.string.no_video_available_msg);
                    }
                });
    }
}
