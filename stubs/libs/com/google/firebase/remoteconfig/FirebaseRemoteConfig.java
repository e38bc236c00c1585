// Stand-in for Firebase Remote Config (not served here): only the members this app calls.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remote config of the default FirebaseApp. Values come from the active (activated fetched)
 * config first, then from the defaults. Nothing is fetched from a server: a test puts values with
 * {@link #setFetchedValue(String, String)}, and they take effect at {@link #activateFetched()}.
 */
public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";

    /** Cache expiration that fetch() uses when none is given, in seconds (12 hours). */
    public static final long DEFAULT_CACHE_EXPIRATION_SECONDS = 43200L;

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private FirebaseRemoteConfigSettings configSettings =
            new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    /** Values fetched but not yet activated; null when there is nothing to activate. */
    private Map<String, String> fetched;

    /** The cache expirations of every fetch call, in seconds, in call order. */
    public final List<Long> fetchCacheExpirations = new ArrayList<>();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    /** The instance of the default app; throws IllegalStateException without a default app. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        configSettings = settings;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(configSettings);
    }

    /**
     * Replaces the defaults with the entries of an XML resource of the form
     * {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}.
     */
    public void setDefaults(int resourceId) {
        Context context = app.getApplicationContext();
        Map<String, String> parsed = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("key".equals(tag)) {
                        key = "";
                    } else if ("value".equals(tag)) {
                        value = "";
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) {
                            parsed.put(key.trim(), value);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = key + parser.getText();
                    } else if ("value".equals(tag)) {
                        value = value + parser.getText();
                    }
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Cannot read the defaults XML", e);
        } finally {
            parser.close();
        }
        synchronized (this) {
            defaults = parsed;
        }
    }

    /** Completes at once; values set with setFetchedValue wait for activateFetched(). */
    public Task<Void> fetch() {
        return fetch(DEFAULT_CACHE_EXPIRATION_SECONDS);
    }

    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        fetchCacheExpirations.add(cacheExpirationSeconds);
        return Tasks.forResult(null);
    }

    /** Makes the fetched values active; false when nothing was fetched since the last activation. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    /** For tests: a value as if fetched from the server; it becomes active at activateFetched(). */
    public synchronized void setFetchedValue(String key, String value) {
        if (fetched == null) {
            fetched = new HashMap<>(active);
        }
        fetched.put(key, value);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    public synchronized long getLong(String key) {
        Long value = parseLong(active.get(key));
        if (value == null) {
            value = parseLong(defaults.get(key));
        }
        return value != null ? value : DEFAULT_VALUE_FOR_LONG;
    }

    public synchronized boolean getBoolean(String key) {
        Boolean value = parseBoolean(active.get(key));
        if (value == null) {
            value = parseBoolean(defaults.get(key));
        }
        return value != null ? value : DEFAULT_VALUE_FOR_BOOLEAN;
    }

    private static Long parseLong(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Boolean parseBoolean(String value) {
        if (value == null) {
            return null;
        }
        String v = value.trim().toLowerCase();
        if (v.equals("1") || v.equals("true") || v.equals("t") || v.equals("yes") || v.equals("y")
                || v.equals("on")) {
            return Boolean.TRUE;
        }
        if (v.equals("0") || v.equals("false") || v.equals("f") || v.equals("no") || v.equals("n")
                || v.equals("off") || v.isEmpty()) {
            return Boolean.FALSE;
        }
        return null;
    }
}
