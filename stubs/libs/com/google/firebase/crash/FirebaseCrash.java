// Stand-in for Firebase Crash Reporting (not served here): only the members this app calls.
package com.google.firebase.crash;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the reports and log lines it is given in public fields; nothing is sent. */
public final class FirebaseCrash {

    /** Every reported throwable, in order. */
    public static final List<Throwable> reports = new CopyOnWriteArrayList<>();
    /** Every log line, in order. */
    public static final List<String> logs = new CopyOnWriteArrayList<>();
    /** The last value given to setCrashCollectionEnabled. */
    public static volatile boolean crashCollectionEnabled = true;

    private FirebaseCrash() {
    }

    public static void report(Throwable throwable) {
        reports.add(throwable);
    }

    public static void log(String message) {
        logs.add(message);
    }

    public static void setCrashCollectionEnabled(boolean enabled) {
        crashCollectionEnabled = enabled;
    }
}
