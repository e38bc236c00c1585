// Stand-in for Emarsys Predict (not served here): only the members this app calls.
package com.emarsys.predict;

/** Where Predict keeps its values between runs; the app gives its own to Session.initialize. */
public interface Storage {

    /** The value kept for the key, or null. */
    String get(String key);

    void put(String key, String value);
}
