// Stand-in for Firebase Cloud Messaging (not served here): only the members this app calls.
package com.google.firebase.messaging;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/** Keeps the messages sent and the topics subscribed in public fields; nothing goes out. */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** Every message given to send(), in order. */
    public final List<RemoteMessage> sentMessages = new CopyOnWriteArrayList<>();
    /** Every topic subscribed to. */
    public final Set<String> subscribedTopics = new CopyOnWriteArraySet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void send(RemoteMessage message) {
        sentMessages.add(message);
    }

    public void subscribeToTopic(String topic) {
        subscribedTopics.add(topic);
    }
}
