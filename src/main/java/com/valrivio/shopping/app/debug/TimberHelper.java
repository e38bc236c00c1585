package com.valrivio.shopping.app.debug;

import timber.log.Timber;

public class TimberHelper {
    public static void plantTimberTree(boolean trackingEnabled) {
        // Without tracking no tree is planted, so Timber output goes nowhere. With tracking, both
        // trees receive every log call.
        if (trackingEnabled) {
            Timber.plant(new FireBaseTree());
            Timber.plant(new CrashlyticsTree());
        }
    }
}
