// Stand-in for Firebase Core (not served here): only the members this app calls.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The registry of Firebase apps in this process. Only the default app exists here; it is
 * registered by {@link com.google.firebase.provider.FirebaseInitProvider} or by
 * {@link #initializeApp(Context)}.
 */
public class FirebaseApp {

    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final Object LOCK = new Object();
    private static final Map<String, FirebaseApp> INSTANCES = new LinkedHashMap<>();

    private final String name;
    private final Context applicationContext;
    private final FirebaseOptions options;

    private FirebaseApp(String name, Context applicationContext, FirebaseOptions options) {
        this.name = name;
        this.applicationContext = applicationContext;
        this.options = options;
    }

    /** The apps registered in this process (empty until the default app is initialized). */
    public static List<FirebaseApp> getApps(Context context) {
        synchronized (LOCK) {
            return new ArrayList<>(INSTANCES.values());
        }
    }

    /** The default app; throws IllegalStateException when it was never initialized, as the library does. */
    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            FirebaseApp app = INSTANCES.get(DEFAULT_APP_NAME);
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                        + "Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return app;
        }
    }

    /**
     * Registers the default app for the given context and returns it. An app already registered for
     * the same application context is returned as it is; a different application context (a new
     * Application, e.g. in the next test) replaces it.
     */
    public static FirebaseApp initializeApp(Context context) {
        Context applicationContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        synchronized (LOCK) {
            FirebaseApp existing = INSTANCES.get(DEFAULT_APP_NAME);
            if (existing != null && existing.applicationContext == applicationContext) {
                return existing;
            }
            FirebaseApp app = new FirebaseApp(DEFAULT_APP_NAME, applicationContext,
                    FirebaseOptions.fromResource(applicationContext));
            INSTANCES.put(DEFAULT_APP_NAME, app);
            return app;
        }
    }

    public String getName() {
        return name;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
