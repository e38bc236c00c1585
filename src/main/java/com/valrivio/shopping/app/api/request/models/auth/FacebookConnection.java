/*
 * Request body pairing an access token with terms acceptance, which Gson writes under the Metadata
 * key names.
 */
package com.valrivio.shopping.app.api.request.models.auth;

import com.google.gson.annotations.SerializedName;

public class FacebookConnection {

    @SerializedName(Metadata.ACCESS_TOKEN)
    String mAccessToken;

    @SerializedName(Metadata.TERMS)
    String mTerms;

    @SerializedName(Metadata.REMEMBER_ME)
    String mRememberMe;

    public FacebookConnection(String accessToken, boolean terms) {
        mAccessToken = accessToken;
        // Terms become the string 'true' or 'false', and remember_me is always 'true', whatever
        // the caller passes.
        mTerms = String.valueOf(terms);
        mRememberMe = Boolean.TRUE.toString();
    }

    private interface Metadata {
        String ACCESS_TOKEN = "access_token";
        String TERMS = "terms";
        String REMEMBER_ME = "remember_me";
    }
}
