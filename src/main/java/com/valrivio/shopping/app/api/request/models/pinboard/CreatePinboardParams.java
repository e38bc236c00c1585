/*
 * Carries a pinboard name and public flag, serialized by Gson as name and public and parcelable
 * through Parceler; the name-only constructor always makes a non-public board.
 */
package com.valrivio.shopping.app.api.request.models.pinboard;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class CreatePinboardParams {

    private interface Metadata {
        String NAME = "name";
        String PUBLIC = "public";
    }

    @SerializedName(Metadata.NAME)
    String mName;

    @SerializedName(Metadata.PUBLIC)
    boolean mPublic;

    public CreatePinboardParams() {
        //required for parcel
    }

    public CreatePinboardParams(String name) {
        mName = name;
        mPublic = false;
    }
}
