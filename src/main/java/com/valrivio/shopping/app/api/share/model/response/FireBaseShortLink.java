package com.valrivio.shopping.app.api.share.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the link-shortening call.
 */
public class FireBaseShortLink {

    @SerializedName(Metadata.SHORT_LINK) String mShortLink;

    public String getShortLink() {
        return mShortLink;
    }

    /**
     *  MetaData class for the Json response
     */
    private interface Metadata {
        String SHORT_LINK = "shortLink";
    }
}
