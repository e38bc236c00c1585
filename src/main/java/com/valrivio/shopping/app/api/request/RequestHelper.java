/*
 * Builds a pipe-separated client identification string from build settings: application id, a
 * fixed "ShopApp Android" label, version name and environment string.
 */
package com.valrivio.shopping.app.api.request;

import com.valrivio.shopping.app.BuildConfig;
import com.valrivio.shopping.app.tracking.google.GAProperties;

public class RequestHelper {

    public static final String DIVIDER_PIPE = "|";

    /**
     * With addVersionCode false the string has four pipe-separated fields. With true, the version
     * code is appended as a fifth.
     */
    public static String getMobileHeader(boolean addVersionCode) {
        return BuildConfig.APPLICATION_ID
                + DIVIDER_PIPE
                + "ShopApp Android"
                + DIVIDER_PIPE
                + BuildConfig.VERSION_NAME
                + DIVIDER_PIPE
                + GAProperties.getEnvironmentString()
                + (addVersionCode ? DIVIDER_PIPE + BuildConfig.VERSION_CODE : "");
    }
}
