// Stand-in for Firebase Cloud Messaging (not served here): only the members this app calls.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A message, held as the bundle of extras it arrives with: "from" is the sender, the other string
 * extras are the data, except the transport keys ("google." and "gcm." prefixes, "collapse_key",
 * "message_type").
 */
public final class RemoteMessage {

    private static final String KEY_FROM = "from";
    private static final String KEY_TO = "google.to";
    private static final String KEY_MESSAGE_ID = "google.message_id";
    private static final String KEY_MESSAGE_ID_LEGACY = "message_id";

    private final Bundle extras;
    private Map<String, String> data;

    /** A message from the extras of an incoming intent. */
    public RemoteMessage(Bundle extras) {
        this.extras = extras != null ? new Bundle(extras) : new Bundle();
    }

    public String getFrom() {
        return extras.getString(KEY_FROM);
    }

    public String getTo() {
        return extras.getString(KEY_TO);
    }

    public String getMessageId() {
        String id = extras.getString(KEY_MESSAGE_ID);
        return id != null ? id : extras.getString(KEY_MESSAGE_ID_LEGACY);
    }

    @SuppressWarnings("deprecation")
    public synchronized Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new LinkedHashMap<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && !isTransportKey(key)) {
                    map.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }

    private static boolean isTransportKey(String key) {
        return key.equals(KEY_FROM) || key.equals("collapse_key")
                || key.equals("message_type") || key.startsWith("google.") || key.startsWith("gcm.");
    }

    /** Builds an upstream message to the given address. */
    public static class Builder {
        private final Bundle extras = new Bundle();
        private final Map<String, String> data = new LinkedHashMap<>();

        public Builder(String to) {
            extras.putString(KEY_TO, to);
        }

        public Builder setMessageId(String messageId) {
            extras.putString(KEY_MESSAGE_ID, messageId);
            return this;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public RemoteMessage build() {
            Bundle bundle = new Bundle(extras);
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            return new RemoteMessage(bundle);
        }
    }
}
