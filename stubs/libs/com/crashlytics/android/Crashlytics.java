// Stand-in for Crashlytics (not served here): only the members this app calls.
package com.crashlytics.android;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.fabric.sdk.android.Kit;

/** The Crashlytics kit. Keeps what it is given in public static fields; nothing is sent. */
public class Crashlytics extends Kit {

    /** Every logged exception, in order. */
    public static final List<Throwable> loggedExceptions = new CopyOnWriteArrayList<>();
    /** Every log line as "priority/tag: message", in order. */
    public static final List<String> logs = new CopyOnWriteArrayList<>();
    /** The custom keys set with setString. */
    public static final Map<String, String> strings =
            Collections.synchronizedMap(new LinkedHashMap<String, String>());

    public static void logException(Throwable throwable) {
        loggedExceptions.add(throwable);
    }

    public static void log(int priority, String tag, String message) {
        logs.add(priority + "/" + tag + ": " + message);
    }

    public static void setString(String key, String value) {
        strings.put(key, value);
    }
}
