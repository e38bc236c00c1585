// Stand-in for Fabric (not served here): only the members this app calls.
package io.fabric.sdk.android;

/** Where Fabric writes its own log lines. */
public interface Logger {

    void log(int priority, String tag, String message);
}
