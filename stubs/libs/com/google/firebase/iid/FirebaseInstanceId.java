// Stand-in for Firebase Instance ID (not served here): only the members this app calls.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * The instance token of the default app: a random token made once and kept in the
 * SharedPreferences of the default app's context.
 */
public class FirebaseInstanceId {

    private static final String PREFERENCES = "com.google.firebase.iid.FirebaseInstanceId";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private final FirebaseApp app;

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    /** The instance of the default app; throws IllegalStateException without a default app. */
    public static synchronized FirebaseInstanceId getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseInstanceId(app);
        }
        return instance;
    }

    public String getToken() {
        SharedPreferences preferences = app.getApplicationContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        synchronized (FirebaseInstanceId.class) {
            String token = preferences.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString(KEY_TOKEN, token).commit();
            }
            return token;
        }
    }
}
