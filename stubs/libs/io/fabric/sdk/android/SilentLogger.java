// Stand-in for Fabric (not served here): only the members this app calls.
package io.fabric.sdk.android;

/** Drops every line. */
public class SilentLogger implements Logger {

    @Override
    public void log(int priority, String tag, String message) {
    }
}
