// Stand-in for Firebase Performance Monitoring (not served here): only the members this app calls.
package com.google.firebase.perf;

/** Keeps the collection switch; collects nothing. */
public class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private volatile boolean performanceCollectionEnabled = true;

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public void setPerformanceCollectionEnabled(boolean enabled) {
        performanceCollectionEnabled = enabled;
    }

    public boolean isPerformanceCollectionEnabled() {
        return performanceCollectionEnabled;
    }
}
