/*
 * Sends Timber output to Firebase crash reporting. Error-level throwables are reported only if
 * ExceptionFilter accepts them, and debug messages are logged as "tag | message". All other
 * priorities are dropped.
 */
package com.valrivio.shopping.app.debug;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;

import timber.log.Timber;

public class FireBaseTree extends Timber.DebugTree{
    @Override
    protected void log(int priority, String tag, @NonNull String message, Throwable t) {
        if (priority == Log.ERROR) {
            if (ExceptionFilter.isExceptionToWriteToLog(t)) {
                FirebaseCrash.report(t);
            }
        } else if (priority == Log.DEBUG) {
            FirebaseCrash.log(tag + " | " + message);
        }
    }
}
