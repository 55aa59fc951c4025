// Stand-in for Firebase Cloud Messaging (its server can't be reached from here): the token is made
// and kept on this machine, and so are topic subscriptions and sent messages, in the app's shared
// prefs ("messaging_standin").
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.StubContext;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    final Context context;
    final SharedPreferences store;

    private FirebaseMessaging(Context context) {
        this.context = context;
        this.store = context.getSharedPreferences("messaging_standin", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseMessaging getInstance() {
        Context app = StubContext.get();
        if (instance == null || instance.context != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    /** This device's token, made on the first call and kept. */
    public synchronized Task<String> getToken() {
        String token = store.getString("token", null);
        if (token == null) {
            // A random UUID made on this device, unlike the public class, whose token comes from
            // the FCM server.
            token = UUID.randomUUID().toString();
            store.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return setSubscribed(topic, true);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return setSubscribed(topic, false);
    }

    private synchronized Task<Void> setSubscribed(String topic, boolean subscribed) {
        Set<String> topics = new HashSet<>(store.getStringSet("topics", Collections.emptySet()));
        if (subscribed) {
            topics.add(topic);
        } else {
            topics.remove(topic);
        }
        store.edit().putStringSet("topics", topics).apply();
        return Tasks.forResult(null);
    }

    /** Keeps the message's data (as JSON) under its address and id. */
    public void send(RemoteMessage message) {
        // Only stored locally under "sent:<to>:<id>"; the public class sends it upstream.
        store.edit().putString("sent:" + message.to + ":" + message.messageId, new JSONObject(message.data).toString()).apply();
    }
}
