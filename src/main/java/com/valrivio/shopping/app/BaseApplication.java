/*
 * Starts the app's services when the process starts, but only if a Firebase app is registered for
 * it: the dependency graph, time-zone data, logging and inspection helpers, push token
 * registration, Remote Config and tracking, in that order. The graph is built first because the
 * debug helpers read the tracking setting from it. Other code reaches the graph through the static
 * getDiComponent(Context), and resetDiComponent rebuilds it and reruns push registration. A
 * process-wide tracking state is read and written through static accessors, and memory-trim
 * callbacks are passed on to Glide.
 */
package com.valrivio.shopping.app;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.valrivio.shopping.app.base.Flavors;
import com.valrivio.shopping.app.debug.StethoHelper;
import com.valrivio.shopping.app.debug.TimberHelper;
import com.valrivio.shopping.app.di.ContextModule;
import com.valrivio.shopping.app.di.DaggerDiComponent;
import com.valrivio.shopping.app.di.DiComponent;
import com.valrivio.shopping.app.push.fcm.TokenRegistrationIntentService;
import com.valrivio.shopping.app.remoteconfig.RemoteConfigHelper;
import com.valrivio.shopping.app.tracking.TrackingManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jakewharton.threetenabp.AndroidThreeTen;

import timber.log.Timber;

public class BaseApplication extends MultiDexApplication {

    /**
     * Replaced by each initializeDi call, so a caller that kept an earlier instance still holds
     * the old graph; stays null when onCreate skips setup.
     */
    DiComponent diComponent;

    /**
     * Uses the looper of the thread that constructs the application; it only defers the Remote
     * Config update.
     */
    Handler mHandler = new Handler();

    /**
     * Kept in memory only, so a new process starts again at NOT_STARTED.
     */
    private TrackingManager.TrackingState trackingState = TrackingManager.TrackingState.NOT_STARTED;

    @Override
    public void onCreate() {
        super.onCreate();
        // With no Firebase app, nothing below runs, and getDiComponent(Context) then returns null.
        if (!FirebaseApp.getApps(this).isEmpty()) {
            initializeDi();
            AndroidThreeTen.init(this);
            initializeDebugHelpers();
            initializePush(this);
            initializeFirebase();
            TrackingManager.INSTANCE.initialiseTracking(this);
        }

    }

    /**
     * Any exception during setup is only logged, so a Remote Config failure never stops startup.
     */
    private void initializeFirebase() {
        try {
            final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(Flavors.isInternal())
                    .build();
            firebaseRemoteConfig.setConfigSettings(configSettings);
            // Defaults come from an XML resource and apply until fetched values are activated.
            firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

            // Posted rather than called directly, so the update runs after onCreate has returned.
            mHandler.post(() -> RemoteConfigHelper.update(this));
        }
        catch (final Exception e) {
            Timber.e(e, "Exception during Firebase Remote config init");
        }
    }

    private static void initializePush(Context context) {
        TokenRegistrationIntentService.startUpRegistration(context);
    }

    /**
     * Before the graph is replaced, the old graph's AuthManager has its listener removed.
     */
    private void initializeDi() {
        if (diComponent != null) {
            diComponent.getAuthManager().removeListener();
        }
        diComponent = DaggerDiComponent.builder()
                .contextModule(new ContextModule(this))
                .build();
    }

    private void initializeDebugHelpers() {
        // Needs diComponent to be built first, which is why initializeDi runs before this in
        // onCreate.
        TimberHelper.plantTimberTree(diComponent.getTrackingIdPersister().isTrackingEnabled());
        StethoHelper.initStetho(this);
        Timber.i("Initializing DebugHelpers Done");
    }

    private DiComponent getDiComponent() {
        return diComponent;
    }

    public static DiComponent getDiComponent(Context context) {
        // The cast requires the application context to be a BaseApplication.
        return ((BaseApplication) context.getApplicationContext()).getDiComponent();
    }

    /**
     * Builds a new graph and then registers for push again.
     */
    public static void resetDiComponent(Context context) {
        ((BaseApplication) context.getApplicationContext()).initializeDi();
        initializePush(context);

    }

    /**
     * Returns the current {@link com.valrivio.shopping.app.tracking.TrackingManager.TrackingState} of
     * the tracking manager for the given context
     */
    @NonNull
    public static TrackingManager.TrackingState getTrackingState(@NonNull final Context context) {
        return ((BaseApplication) context.getApplicationContext()).trackingState;
    }

    /**
     * Sets a new {@link com.valrivio.shopping.app.tracking.TrackingManager.TrackingState} for the given context
     */
    public static void setTrackingState(@NonNull final Context context, @NonNull final TrackingManager.TrackingState state) {
        ((BaseApplication) context.getApplicationContext()).trackingState = state;
    }

    @Override
    public void onTrimMemory(final int level) {
        Timber.d("onTrimMemory: %s", level);
        super.onTrimMemory(level);
        // Passes the same level on, so Glide can drop cached images when the system asks for
        // memory.
        Glide.get(this).trimMemory(level);
    }
}
