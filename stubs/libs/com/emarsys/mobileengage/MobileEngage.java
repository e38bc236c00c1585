// Stand-in for Emarsys Mobile Engage (not served here): only the members this app calls.
package com.emarsys.mobileengage;

import com.emarsys.mobileengage.config.MobileEngageConfig;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the setup, login state, push token and events in public static fields; nothing is sent. */
public final class MobileEngage {

    /** The config given to setup(), or null. */
    public static volatile MobileEngageConfig config;
    /** True after appLogin(...), false after appLogout(). */
    public static volatile boolean loggedIn;
    /** The contact field of the last appLogin(int, String); null after an anonymous login or a logout. */
    public static volatile Integer contactFieldId;
    public static volatile String contactFieldValue;
    /** The last push token given, or null. */
    public static volatile String pushToken;
    /** Every custom event, in order. */
    public static final List<CustomEvent> customEvents = new CopyOnWriteArrayList<>();

    private MobileEngage() {
    }

    public static void setup(MobileEngageConfig mobileEngageConfig) {
        config = mobileEngageConfig;
    }

    /** Anonymous login. */
    public static void appLogin() {
        contactFieldId = null;
        contactFieldValue = null;
        loggedIn = true;
    }

    public static void appLogin(int contactFieldId, String contactFieldValue) {
        MobileEngage.contactFieldId = contactFieldId;
        MobileEngage.contactFieldValue = contactFieldValue;
        loggedIn = true;
    }

    public static void appLogout() {
        contactFieldId = null;
        contactFieldValue = null;
        loggedIn = false;
    }

    public static void trackCustomEvent(String eventName, Map<String, String> eventAttributes) {
        customEvents.add(new CustomEvent(eventName, eventAttributes));
    }

    public static void setPushToken(String token) {
        pushToken = token;
    }

    /** One custom event as it was tracked; attributes is a copy, or null. */
    public static final class CustomEvent {
        public final String name;
        public final Map<String, String> attributes;

        CustomEvent(String name, Map<String, String> attributes) {
            this.name = name;
            this.attributes = attributes == null ? null
                    : Collections.unmodifiableMap(new LinkedHashMap<>(attributes));
        }
    }
}
