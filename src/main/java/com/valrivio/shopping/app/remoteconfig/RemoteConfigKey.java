package com.valrivio.shopping.app.remoteconfig;

class RemoteConfigKey {

    /**
     * Each value must match a parameter name defined in Firebase Remote Config.
     */
    static final String KEY_CAMPAIGNED_ACTIVATED = "show_campaigned";

    //keys for activate the manual update check
    static final String KEY_UPDATE_NEEDED = "update_needed";
    static final String KEY_UPDATE_FORCE = "update_force";
}
