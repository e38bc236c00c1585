/*
 * Fetches Firebase Remote Config values in the background and activates them once the fetch
 * succeeds, so later reads through RemoteConfigOracle see the new values. Only update starts this
 * work, and it returns at once, with the outcome arriving through the task listeners.
 */
package com.valrivio.shopping.app.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import timber.log.Timber;

public class RemoteConfigHelper {

    public static void update(Context context) {
        // Skips the whole update when no FirebaseApp is initialized in this process, so no Remote
        // Config instance is requested.
        if (FirebaseApp.getApps(context).isEmpty()) {
            return;
        }
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        Task<Void> fetchTask;
        if (firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            // this will call fetch(0) so always the content is freshly downloaded
            fetchTask = firebaseRemoteConfig.fetch(0L);
        } else {
            fetchTask = firebaseRemoteConfig.fetch();
        }

        Timber.d("Firebase RemoteConfig update started");
        fetchTask.addOnFailureListener(command -> Timber.d("Firebase RemoteConfig FAIL"));
        fetchTask.addOnSuccessListener((OnSuccessListener<Void>) aVoid -> Timber.d("Firebase RemoteConfig Success"));
        // Values are activated only on success; after a failure the previously active values stay
        // in effect.
        fetchTask.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                FirebaseRemoteConfig.getInstance().activateFetched();
                Timber.d("Firebase RemoteConfig Completed");
            } else {
                Timber.e(new Exception("Firebase RemoteConfig fetch unSuccessful")
                        , "Firebase RemoteConfig fetch unSuccessful");
            }
        });
    }
}
