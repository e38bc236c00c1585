// Stand-in for Fabric (not served here): only the members this app calls.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Keeps the Fabric set up with {@link #with(Fabric)}; starts and sends nothing. */
public class Fabric {

    private static volatile Fabric singleton;

    private final Context context;
    private final List<Kit> kits;
    private final Logger logger;

    private Fabric(Context context, List<Kit> kits, Logger logger) {
        this.context = context;
        this.kits = kits;
        this.logger = logger;
    }

    /** Keeps the given Fabric as the one set up (a later call replaces it) and returns it. */
    public static Fabric with(Fabric fabric) {
        singleton = fabric;
        return fabric;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    /** The Fabric set up with with(), or null. */
    public static Fabric getInstance() {
        return singleton;
    }

    public Context getContext() {
        return context;
    }

    public List<Kit> getKits() {
        return kits;
    }

    public Logger getLogger() {
        return logger;
    }

    public static class Builder {
        private final Context context;
        private List<Kit> kits = Collections.emptyList();
        private Logger logger = new SilentLogger();

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder kits(Kit... kits) {
            this.kits = Collections.unmodifiableList(Arrays.asList(kits.clone()));
            return this;
        }

        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Fabric build() {
            return new Fabric(context, kits, logger);
        }
    }
}
