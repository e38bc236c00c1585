// Stand-in for Google Analytics for Android (not served here): only the members this app calls.
package com.google.android.gms.analytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the tracker's own parameters ("&tid" tracking id, "&cid" client id and what the setters
 * put) and keeps every sent hit, merged with them, in {@link #sentHits}. Nothing is sent.
 */
public class Tracker {

    /** Every hit given to send(), merged with the tracker's parameters, in order. */
    public final List<Map<String, String>> sentHits = new CopyOnWriteArrayList<>();

    private final Map<String, String> params = new HashMap<>();
    private volatile boolean advertisingIdCollection;

    Tracker(String trackingId, String clientId) {
        params.put("&tid", trackingId);
        params.put("&cid", clientId);
    }

    public synchronized void set(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public synchronized String get(String key) {
        return params.get(key);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void setAppName(String appName) {
        set("&an", appName);
    }

    public void setAppVersion(String appVersion) {
        set("&av", appVersion);
    }

    public void setAnonymizeIp(boolean anonymize) {
        set("&aip", anonymize ? "1" : "0");
    }

    public void setSampleRate(double sampleRate) {
        set("&sf", Double.toString(sampleRate));
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public boolean isAdvertisingIdCollectionEnabled() {
        return advertisingIdCollection;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> merged;
        synchronized (this) {
            merged = new HashMap<>(params);
        }
        if (hit != null) {
            merged.putAll(hit);
        }
        sentHits.add(Collections.unmodifiableMap(merged));
    }
}
