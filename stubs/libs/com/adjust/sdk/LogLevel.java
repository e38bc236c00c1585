// Stand-in for the Adjust SDK (not served here): only the members this app calls.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT
}
