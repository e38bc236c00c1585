/*
 * Classifies a deep link by its URI scheme alone; host and path are not examined here.
 */
package com.valrivio.shopping.app.bussiness.deeplinking.model;

import android.net.Uri;

public enum DeepLinkType {
    Unknown,
    ValriVioInternal,
    ValriVioHttpLink,
    FacebookDeferred;

    public static final String VALRIVIO_INTERNAL = "dawinternal";
    public static final String HTTP = "http";
    public static final String HTTPS = "https";
    public static final String MOBILE_APP = "mobileapp";

    //region Aquire link type
    public static DeepLinkType getTypeBySchema(Uri url) {
        final String scheme = url.getScheme();

        if (scheme == null) {
            return Unknown;
        }

        // The string switch is case-sensitive, so only the four exact constants map to a known
        // type. "HTTPS" or "ftp" falls to Unknown, just like a missing scheme.
        switch (scheme) {
            // native app deep link
            case VALRIVIO_INTERNAL:
                return ValriVioInternal;

            // deferred deep link through facebook applinks
            case MOBILE_APP:
                return FacebookDeferred;

            case HTTP:
            case HTTPS:
                return ValriVioHttpLink;

            default:
                return Unknown;
        }
    }
    //endregion

}
