package cc.seltavik.com.chefchili.notifications.fcmNotification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Firebase Cloud Messaging work of the app: topic subscriptions (the user's own topic and the
 * topics of followed users) and alert messages to the app's team (an account deletion, a channel
 * edit request...), which are sent upstream, to the app's own address, in the background.
 */
public class FcmIntentService extends JobIntentService {
    private static final String TAG = "FcmIntentService";
    private static final int JOB_ID = 1032;

    /**
     * Failures are only logged and never reach the caller; the listener reports the outcome later,
     * when the task completes.
     */
    public static void subscribeToTopic(String topic) {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                    .addOnCompleteListener(task -> Log.d(TAG, "Subscribed to " + topic + ": " + task.isSuccessful()));
        } catch (Exception e) {
            Log.w(TAG, "Subscribing to " + topic + " failed", e);
        }
    }

    public static void unsubscribeFromTopic(String topic) {
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                    .addOnCompleteListener(task -> Log.d(TAG, "Unsubscribed from " + topic + ": " + task.isSuccessful()));
        } catch (Exception e) {
            Log.w(TAG, "Unsubscribing from " + topic + " failed", e);
        }
    }

    /**
     * Queues an alert for the app's team; the device id and app language from prefs go with it so
     * the request can be traced back.
     */
    public static void sendAlertEmail(Context context, String subject, String body, String type, SharedPreferences prefs) {
        // The intent names no component; enqueueWork aims it at FcmIntentService itself.
        Intent work = new Intent();
        work.putExtra("subject", subject);
        work.putExtra("body", body);
        work.putExtra("type", type);
        // Without prefs the alert goes out with no device id and no language.
        if (prefs != null) {
            work.putExtra("device_id", prefs.getString("device_unique_id", ""));
            work.putExtra("language", prefs.getString("sp_selected_app_language", ""));
        }
        // JobIntentService needs one job id for all work of a class, so every alert uses 1032; it
        // must stay apart from other services' ids such as 1033.
        enqueueWork(context, FcmIntentService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        try {
            // The message id is the current time in milliseconds, written as decimal text.
            RemoteMessage message = new RemoteMessage.Builder(getPackageName())
                    .setMessageId(Long.toString(System.currentTimeMillis()))
                    .addData("subject", intent.getStringExtra("subject"))
                    .addData("body", intent.getStringExtra("body"))
                    .addData("type", intent.getStringExtra("type"))
                    .addData("device_id", intent.getStringExtra("device_id"))
                    .addData("language", intent.getStringExtra("language"))
                    .build();
            // Nothing here retries: an exception is logged and the alert is dropped.
            FirebaseMessaging.getInstance().send(message);
            Log.d(TAG, "Alert sent: " + intent.getStringExtra("type"));
        } catch (Exception e) {
            Log.w(TAG, "Alert not sent: " + intent.getStringExtra("type"), e);
        }
    }
}
