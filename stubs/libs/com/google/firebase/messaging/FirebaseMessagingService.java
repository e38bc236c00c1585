// Stand-in for Firebase Cloud Messaging (not served here): only the members this app calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Receives message intents (action {@link #ACTION_MESSAGING_EVENT}), hands each to
 * {@link #onMessageReceived(RemoteMessage)} on the calling thread, then stops itself.
 */
public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                onMessageReceived(new RemoteMessage(extras));
            }
        } finally {
            stopSelfResult(startId);
        }
        return START_NOT_STICKY;
    }

    /** Called for every received message; does nothing here. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
