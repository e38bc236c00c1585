package com.valrivio.shopping.app.api.request;

import com.valrivio.shopping.app.tracking.google.GAProperties;

public class RequestHelper {

    public static final String DIVIDER_PIPE = "|";

    /**
     * Pipe-separated fields. The environment string comes from GAProperties, and the version code
     * is added last only when requested.
     */
    public static String getMobileHeader(boolean addVersionCode) {
        String fullMobileHeader = "com.valrivio.shopping"
                + DIVIDER_PIPE
                + "ShopApp Android"
                + DIVIDER_PIPE
                + "3.9.2890"
                + DIVIDER_PIPE
                + GAProperties.getEnvironmentString()
                + (addVersionCode ? DIVIDER_PIPE + "2020002890" : "");

        return fullMobileHeader;
    }
}
