// Stand-in for Fabric (not served here): only the members this app calls.
package io.fabric.sdk.android;

/** A library that Fabric starts, e.g. Crashlytics. */
public abstract class Kit {
}
