// Stand-in for Firebase Instance ID (not served here): only the members this app calls.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Receives token refresh intents (action {@link #ACTION_INSTANCE_ID_EVENT}), calls
 * {@link #onTokenRefresh()} on the calling thread, then stops itself.
 */
public class FirebaseInstanceIdService extends Service {

    public static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
                onTokenRefresh();
            }
        } finally {
            stopSelfResult(startId);
        }
        return START_NOT_STICKY;
    }

    /** Called when the token may have changed; does nothing here. */
    public void onTokenRefresh() {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
