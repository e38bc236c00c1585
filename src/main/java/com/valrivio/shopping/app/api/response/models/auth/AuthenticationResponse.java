/*
 * Holds the login result that Gson parses from the authentication JSON, using the Metadata names
 * as keys, and can also be carried through a Parcel. The fields are package-private, which lets
 * the parcel wrapper in this package read and write them directly. The setters replace the session
 * id and remember-me token after parsing.
 */
package com.valrivio.shopping.app.api.response.models.auth;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Model object, which is mapped from the Authentication Response
 */
@Parcel
public class AuthenticationResponse {

    @SerializedName(Metadata.STATUS) FacebookStatus mStatus;
    @SerializedName(Metadata.REMEMBER_ME_TOKEN) String mRememberMeToken;
    @SerializedName(Metadata.PLATFORM) String mPlatform;
    @SerializedName(Metadata.SID) String mSid;
    @SerializedName(Metadata.ID) Long mId;

    public FacebookStatus getStatus() {
        // A missing or unparsed status reads as UNKNOWN instead of null.
        return (mStatus == null) ? FacebookStatus.UNKNOWN : mStatus;
    }

    public String getRememberMeToken() {
        return mRememberMeToken;
    }

    public String getSid() {
        return mSid;
    }

    public void setRememberMeToken(String token) {
        this.mRememberMeToken = token;
    }

    public void setSid(String token) {
        this.mSid = token;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public Long getId() {
        return mId;
    }

    @Override
    public String toString() {
        // A missing id or status is printed as "null".
        return String.format("Id: %d, Platform: %s, Sid: %s, Token: %s, FbStatus: %s", mId, mPlatform, mSid, mRememberMeToken, String.valueOf(mStatus));
    }

    /**
     *  MetaData class for the Json response
     */
    private interface Metadata {
        String STATUS = "status";
        String REMEMBER_ME_TOKEN = "remember_me_token";
        String PLATFORM = "platform";
        String SID = "sid";
        String ID = "id";
    }
}
