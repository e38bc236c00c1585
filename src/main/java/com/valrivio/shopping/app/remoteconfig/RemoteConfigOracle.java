/*
 * Reads feature switches from the currently activated Remote Config values, which
 * RemoteConfigHelper.update refreshes; each call reads the singleton afresh.
 */
package com.valrivio.shopping.app.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigOracle {

    public static boolean isCampaignedItemsActive() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        return firebaseRemoteConfig.getBoolean(RemoteConfigKey.KEY_CAMPAIGNED_ACTIVATED);
    }

    // the remote value is compared against the version code of this build
    public static boolean isThereNeedToUpdate() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The comparison is strict: a remote value equal to the constant yields false, and so does
        // an unset key, which reads as 0.
        return firebaseRemoteConfig.getLong(RemoteConfigKey.KEY_UPDATE_NEEDED) >
                2020002890L;
    }

    public static boolean isForceToUpdate() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        return firebaseRemoteConfig.getLong(RemoteConfigKey.KEY_UPDATE_FORCE) >
                2020002890L;
    }

}
