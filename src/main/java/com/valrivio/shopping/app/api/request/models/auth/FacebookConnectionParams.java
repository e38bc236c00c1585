/*
 * Wraps a FacebookConnection under the key facebook_connection, so Gson nests it as
 * {"facebook_connection": {"access_token": ...}}.
 */
package com.valrivio.shopping.app.api.request.models.auth;

import com.google.gson.annotations.SerializedName;

public class FacebookConnectionParams {

    @SerializedName(Metadata.FACEBOOK_CONNECTION)
    FacebookConnection mFacebookConnection;

    public FacebookConnectionParams(FacebookConnection facebookConnection) {
        mFacebookConnection = facebookConnection;
    }

    private interface Metadata {
        String FACEBOOK_CONNECTION = "facebook_connection";
    }

}
