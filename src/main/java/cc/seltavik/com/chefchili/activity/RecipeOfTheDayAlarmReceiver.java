package cc.seltavik.com.chefchili.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.notification.RecipeOfTheDayNotification;

/**
 * Broadcast target for the daily alarm; each delivery resets the per-day usage counters before
 * deciding whether to notify.
 */
public class RecipeOfTheDayAlarmReceiver extends BroadcastReceiver {

    private SharedPreferences prefs;

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            System.out.println("daily alarm rang");

            prefs = context.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
            // Zeroing these counters starts a fresh daily allowance for each feature; apply()
            // writes asynchronously, so the reset is not guaranteed on disk when onReceive
            // returns.
            prefs.edit()
                    .putInt("nutrition_view_daily_value", 0)
                    .putInt("handsfree_daily_value", 0)
                    .putInt("menu_planner_daily_value", 0)
                    .putInt("cook_with_daily_value", 0)
                    .putInt("view_tips_daily_use_value", 0)
                    .apply();

            // The daily alarm (request code 1011912) repeats, so it stays set for tomorrow's reset.
            // A missing preference counts as enabled, so the notification shows until the user
            // turns it off.
            boolean shouldDisplayNotification = prefs.getBoolean("showRecipeOfTheDayNotification", true);
            if (shouldDisplayNotification) {
                new RecipeOfTheDayNotification(context).showNotification();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
