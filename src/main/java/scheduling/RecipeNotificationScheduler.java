package scheduling;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

import cc.seltavik.com.chefchili.activity.RecipeOfTheDayAlarmReceiver;

/**
 * Sets the daily alarm (request code 1011912) that runs RecipeOfTheDayAlarmReceiver at the stored
 * notification_rod_hour/minute. The alarm is always kept, since it also resets the daily counters;
 * the receiver decides whether the recipe-of-the-day notification is shown.
 */
public class RecipeNotificationScheduler {

    private final Context context;

    public RecipeNotificationScheduler(Context context) {
        this.context = context;
    }

    /**
     * Replaces any earlier alarm with one at the next occurrence of the stored time (today when
     * still ahead, otherwise tomorrow), repeating every day.
     */
    public void schedule() {
        // Falls back to 8:00 when no time is stored.
        SharedPreferences prefs = context.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, prefs.getInt("notification_rod_hour", 8));
        next.set(Calendar.MINUTE, prefs.getInt("notification_rod_minute", 0));
        // Seconds and milliseconds are zeroed so the alarm is set on the minute and the comparison
        // with now is not skewed.
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // "<=" moves a time equal to now to tomorrow. At 09:30 a stored 08:00 becomes tomorrow
        // 08:00, while 21:00 stays today.
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The same request code and intent yield the same PendingIntent, which is what lets cancel
        // remove the earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1011912,
                new Intent(context, RecipeOfTheDayAlarmReceiver.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // Repeating alarms are inexact on current Android and may fire later than the set time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
