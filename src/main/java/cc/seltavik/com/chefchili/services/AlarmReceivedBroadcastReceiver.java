/*
 * Turns one alarm broadcast into one notification. The title, description and recipe id string
 * come from the alarm's extras, and the ids are handed on unchanged to the Splash activity. The
 * request code is both the pending-intent request code and the notification id, so alarms of
 * different plans keep separate notifications and tap extras, while a repeat of the same plan
 * replaces its own.
 */
package cc.seltavik.com.chefchili.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import cc.seltavik.com.chefchili.activity.Splash;

import com.seltavik.cc.german.R;

/**
 * Reminder alarm of a planned menu (set by the planner screens with the plan id as request code):
 * posts a notification with the plan's title and description that opens the app at the planned
 * recipes (Home reads fromMenuPlammerAlarm and recipeids).
 */
public class AlarmReceivedBroadcastReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "menu_planner_reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        // 1545 is used when the alarm carries no request code, so all such alarms share one
        // notification and one pending intent.
        int requestCode = intent.getIntExtra("requestCode", 1545);
        String title = intent.getStringExtra("title");
        String description = intent.getStringExtra("description");

        Intent openIntent = new Intent(context, Splash.class);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromMenuPlammerAlarm", true);
        bundle.putString("recipeids", intent.getStringExtra("recipeids"));
        bundle.putInt("notification_id_menu_planner", requestCode);
        openIntent.putExtras(bundle);
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, openIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8, and creating one whose id already
        // exists does not add a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.sub_title_menu_planner), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // BigTextStyle shows the whole description when the notification is expanded, where the
        // plain content text is cut to one line.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(description)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        manager.notify(requestCode, builder.build());
    }
}
