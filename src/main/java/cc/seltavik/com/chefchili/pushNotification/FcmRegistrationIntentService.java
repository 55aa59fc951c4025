package cc.seltavik.com.chefchili.pushNotification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Registers the device for push messages at start-up: gets the messaging token and stores it with
 * the "fcm_token_generated_new" flag, so Splash stops queueing this work. A failure is only logged;
 * the start-up goes on and the next start tries again.
 */
public class FcmRegistrationIntentService extends JobIntentService {
    private static final String TAG = "FcmRegistration";

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        SharedPreferences prefs = getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
        try {
            // Tasks.await blocks until the token arrives; that is allowed only because
            // onHandleWork runs off the main thread.
            String token = Tasks.await(FirebaseMessaging.getInstance().getToken());
            // The flag is written only on success, so after a failed start Splash queues this work
            // again.
            prefs.edit().putString("fcm_token", token).putBoolean("fcm_token_generated_new", true).apply();
            Log.d(TAG, "Messaging token stored");
        } catch (Exception e) {
            Log.w(TAG, "Messaging registration failed, start-up goes on", e);
        }
    }
}
