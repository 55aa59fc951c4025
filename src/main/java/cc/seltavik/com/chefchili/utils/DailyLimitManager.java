package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.seltavik.cc.german.R;

import cc.seltavik.com.chefchili.f.OnVideoWatchedListener;

/**
 * Shows the rewarded video that resets a free user's daily-use counter early (the daily alarm,
 * RecipeOfTheDayAlarmReceiver, starts the counters again each day).
 */
public class DailyLimitManager {

    private static final String TAG = "DailyLimitManager";

    private static DailyLimitManager instance;

    /**
     * The context is not used; every caller shares one instance.
     */
    public static synchronized DailyLimitManager getInstance(Context context) {
        if (instance == null) {
            instance = new DailyLimitManager();
        }
        return instance;
    }

    /**
     * Loads and shows a rewarded video; the listener runs only when the user has earned the
     * reward. When no video can be loaded the user is told so and nothing is unlocked.
     */
    public void showRewardedVideo(Activity activity, OnVideoWatchedListener listener) {
        // Nothing is cached. Each call loads a new ad, so the video appears only after a network
        // load.
        RewardedAd.load(activity, activity.getString(R.string.admob_rewarded_id), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        // The listener runs from the reward callback only, so a user who closes
                        // the video early unlocks nothing.
                        rewardedAd.show(activity, rewardItem -> {
                            Log.d(TAG, "Reward earned");
                            listener.onVideoWatched();
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.w(TAG, "No rewarded video: " + loadAdError.getMessage());
                        // The listener is not called on failure; the toast is the only feedback.
                        AppUtils.showToast(activity, R.string.no_video_available_msg);
                    }
                });
    }
}
