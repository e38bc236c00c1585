// Stand-in for Firebase Analytics (not served here): only the members this app calls.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps every event, screen and user property it is given in public fields, so a test can see what
 * was logged. Nothing is sent anywhere. There is one instance per application context.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final Context applicationContext;

    /** Every logged event, in order. */
    public final List<LoggedEvent> loggedEvents = new CopyOnWriteArrayList<>();
    /** Every screen name set with setCurrentScreen, in order. */
    public final List<String> screenNames = new CopyOnWriteArrayList<>();
    /** The class override of the last setCurrentScreen call. */
    public volatile String screenClassOverride;
    /** The current user properties; a property set to null is removed. */
    public final Map<String, String> userProperties =
            Collections.synchronizedMap(new LinkedHashMap<String, String>());

    private FirebaseAnalytics(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context applicationContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (instance == null || instance.applicationContext != applicationContext) {
            instance = new FirebaseAnalytics(applicationContext);
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        loggedEvents.add(new LoggedEvent(name, params == null ? null : new Bundle(params)));
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        screenNames.add(screenName);
        this.screenClassOverride = screenClassOverride;
    }

    public void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    /** One event as it was logged; params is a copy of the given bundle, or null. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String QUANTITY = "quantity";
        public static final String PRICE = "price";
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
        public static final String CONTENT_TYPE = "content_type";
        public static final String METHOD = "method";
        public static final String SHIPPING = "shipping";
        public static final String TRANSACTION_ID = "transaction_id";

        private Param() {
        }
    }
}
