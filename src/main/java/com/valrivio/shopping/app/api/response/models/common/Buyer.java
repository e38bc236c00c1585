/*
 * Buyer identity from JSON: a username and a Long id that may be null.
 */
package com.valrivio.shopping.app.api.response.models.common;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
@SuppressWarnings("unused")
public class Buyer {
    @SerializedName(Metadata.USERNAME)
    String mUsername;
    @SerializedName(Metadata.ID)
    Long   mId;

    public String getUsername() {
        return mUsername;
    }

    public Long getId() {
        return mId;
    }

    interface Metadata {
        String USERNAME = "username";
        String ID = "id";
    }
}
