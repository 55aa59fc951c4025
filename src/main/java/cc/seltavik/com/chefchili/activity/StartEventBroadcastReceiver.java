/*
 * Posts the Thanksgiving greeting notification when its alarm fires and, from 23 to 25 November,
 * arms the next alarm four hours later. It applies the stored locale from the shared preference
 * file, builds an intent back to Splash carrying a greeting flag, picks one greeting string at
 * random and posts it under id 0, replacing any earlier greeting. The first alarm comes from
 * Splash.initAppStartup with the same action and request code, so every alarm set here replaces a
 * pending one rather than adding a second.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StartEventBroadcastReceiver extends BroadcastReceiver {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.BroadcastReceiver#onReceive(android.content.Context,
	 * android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent  intent) {       
	    if(intent.getAction().equalsIgnoreCase("FireEventActivityBrodCast")) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "ccSharedPreference", Context.MODE_PRIVATE);
            String localeName = prefs.getString("sp_selected_app_language_locale", "en");
            AppUtils.setLocale(context,localeName);
            // The month from MM is 1-based, so November is 11 here, unlike Calendar.MONTH.
            Calendar localNow = Calendar.getInstance();
            java.text.SimpleDateFormat sdfMonth = new java.text.SimpleDateFormat(
                    "MM");
            int currentMonth = Integer.parseInt(sdfMonth.format(localNow
                    .getTime()));
            java.text.SimpleDateFormat sdfDate = new java.text.SimpleDateFormat(
                    "dd");
            int currentDate = Integer.parseInt(sdfDate.format(localNow
                    .getTime()));
            Intent splashIntent = new Intent(context, Splash.class);
            // The new-task and clear-top flags are added only when the app is already running.
            if (AppUtils.isAppRunning(context, context.getPackageName())) {
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                System.out.println("App is Running");
            }
            Bundle extras = new Bundle();
            extras.putBoolean("thnaksgiving", true);
            splashIntent.putExtras(extras);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    splashIntent, PendingIntent.FLAG_IMMUTABLE);
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
            Date now = new Date();
            String[] greetingsArray = context.getResources().getStringArray(
                    R.array.thanks_giving_msgs);
            // Math.random() * 4.0 truncated gives 0 to 3, so only the first four greetings are
            // used.
            int randomGreetingsIndex = (int) (Math.random() * 4.0);
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Android 8 and later drop a notification that has no channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel("thanksgiving",
                        context.getString(R.string.thanksgiving_title), NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    context, "thanksgiving");
            builder.setContentTitle(context.getString(R.string.thanksgiving_title));
            builder
                    .setContentText(String.valueOf(greetingsArray[randomGreetingsIndex]));
            builder.setTicker(formatter.format(now));
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setAutoCancel(true);
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            notificationManager.notify(0, notification);
            // The date checked is the firing day, so a fire late on the 25th still arms one more;
            // for example a fire at 22:00 on the 25th arms 02:00 on the 26th, which posts and then
            // ends the chain.
            if (currentMonth == 11 && currentDate >= 23 && currentDate <= 25) {
                // Re-arming needs internalNotification, which defaults to false here when unset.
                if (prefs.getBoolean("internalNotification", false)) {
                    final long minutes = 60;
                    android.content.Intent alarmIntent = new android.content.Intent(context,
                            StartEventBroadcastReceiver.class);
                    alarmIntent.setAction("FireEventActivityBrodCast");
                    PendingIntent pending = PendingIntent.getBroadcast(context, 0, alarmIntent,
                            PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarm = (AlarmManager) context
                            .getSystemService(Context.ALARM_SERVICE);
                    // 4 * 60 * 60 * 1000 is 14,400,000 ms, four hours; RTC does not wake the
                    // device, so an alarm due while it sleeps fires when it next wakes.
                    alarm.set(AlarmManager.RTC, System.currentTimeMillis()
                            + (4 * minutes * 60 * 1000), pending);
                }
            }
        }
	}

}
