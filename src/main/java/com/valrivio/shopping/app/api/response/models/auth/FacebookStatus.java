package com.valrivio.shopping.app.api.response.models.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Status type after logging in using a Facebook account
 */
public enum FacebookStatus {

    UNKNOWN,                                                    // Fallback when the api value is missing
    @SerializedName(Metadata.AUTHENTICATED)     AUTHENTICATED,
    @SerializedName(Metadata.CONNECTED)         CONNECTED,      // User is logged in successfully
    @SerializedName(Metadata.REGISTERED)        REGISTERED,     // User is registered by first time


    ;

    private interface Metadata {
        String AUTHENTICATED = "authenticated";
        String CONNECTED = "connected";
        String REGISTERED = "registered";
    }

}
