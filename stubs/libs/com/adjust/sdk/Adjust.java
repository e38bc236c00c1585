// Stand-in for the Adjust SDK (not served here): only the members this app calls.
package com.adjust.sdk;

import android.net.Uri;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps what it is given in public static fields; nothing is sent. */
public final class Adjust {

    /** The config given to onCreate, or null. */
    public static volatile AdjustConfig config;
    /** True between onResume and onPause. */
    public static volatile boolean resumed;
    /** Every tracked event, in order. */
    public static final List<AdjustEvent> trackedEvents = new CopyOnWriteArrayList<>();
    /** Every URL given to appWillOpenUrl, in order. */
    public static final List<Uri> openedUrls = new CopyOnWriteArrayList<>();
    /** The session callback parameters; a null key or value is ignored. */
    public static final Map<String, String> sessionCallbackParameters =
            Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** The session partner parameters; a null key or value is ignored. */
    public static final Map<String, String> sessionPartnerParameters =
            Collections.synchronizedMap(new LinkedHashMap<String, String>());

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }

    public static void appWillOpenUrl(Uri url) {
        openedUrls.add(url);
    }

    public static void addSessionCallbackParameter(String key, String value) {
        if (key != null && value != null) {
            sessionCallbackParameters.put(key, value);
        }
    }

    public static void addSessionPartnerParameter(String key, String value) {
        if (key != null && value != null) {
            sessionPartnerParameters.put(key, value);
        }
    }

    public static void removeSessionCallbackParameter(String key) {
        sessionCallbackParameters.remove(key);
    }

    public static void resetSessionCallbackParameters() {
        sessionCallbackParameters.clear();
    }
}
