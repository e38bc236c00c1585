/*
 * Sends Timber output to Crashlytics. Error-level throwables are reported only if ExceptionFilter
 * accepts them, debug messages go to the Crashlytics log, and all other priorities are dropped.
 */
package com.valrivio.shopping.app.debug;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

public class CrashlyticsTree extends Timber.DebugTree {

    @Override
    protected void log(int priority, String tag, String message, Throwable throwable) {
        if (priority == Log.ERROR) {
            if (ExceptionFilter.isExceptionToWriteToLog(throwable)) {
                Crashlytics.logException(throwable);
            }
        } else if (priority == Log.DEBUG) {
            Crashlytics.log(priority, tag, message);
        }
    }
}
