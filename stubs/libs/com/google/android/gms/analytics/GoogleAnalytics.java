// Stand-in for Google Analytics for Android (not served here): only the members this app calls.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Makes trackers that keep their hits in memory; nothing is sent. The client id is made once and
 * kept in SharedPreferences. There is one instance per application context.
 */
public class GoogleAnalytics {

    private static final String PREFERENCES = "com.google.android.gms.analytics.GoogleAnalytics";
    private static final String KEY_CLIENT_ID = "clientId";

    private static GoogleAnalytics instance;

    private final Context applicationContext;
    private volatile boolean dryRun;

    private GoogleAnalytics(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context applicationContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (instance == null || instance.applicationContext != applicationContext) {
            instance = new GoogleAnalytics(applicationContext);
        }
        return instance;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public boolean isDryRunEnabled() {
        return dryRun;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId, getClientId());
    }

    private synchronized String getClientId() {
        SharedPreferences preferences =
                applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String clientId = preferences.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_CLIENT_ID, clientId).commit();
        }
        return clientId;
    }
}
