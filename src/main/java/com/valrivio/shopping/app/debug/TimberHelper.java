package com.valrivio.shopping.app.debug;

import timber.log.Timber;

public class TimberHelper {
    public static void plantTimberTree(boolean releaseVariant) {
        // Non-release builds plant no tree, so Timber output goes nowhere. In release builds, both
        // trees receive every log call.
        if (releaseVariant) {
            Timber.plant(new FireBaseTree());
            Timber.plant(new CrashlyticsTree());
        }
    }
}
