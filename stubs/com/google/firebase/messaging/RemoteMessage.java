// Stand-in for Firebase Cloud Messaging's message (see FirebaseMessaging): its address, id and data,
// which FirebaseMessaging.send keeps on this machine.
package com.google.firebase.messaging;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike Firebase's RemoteMessage, this has no getData, getMessageId or getTo; only
 * FirebaseMessaging.send reads its fields.
 */
public class RemoteMessage {
    final String to;
    final String messageId;
    final Map<String, String> data;

    private RemoteMessage(Builder builder) {
        this.to = builder.to;
        this.messageId = builder.messageId;
        this.data = builder.data;
    }

    public static class Builder {
        private final String to;
        private String messageId;
        private final Map<String, String> data = new LinkedHashMap<>();

        public Builder(String to) {
            this.to = to;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(this);
        }
    }
}
