/*
 * Pairs a name with an id, both filled by Gson from the "name" and "id" keys; field order does not
 * matter to Gson since it matches by key.
 */
package com.valrivio.shopping.app.api.response.models.common;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ValuePair {

    interface Metadata {
        String ID = "id";
        String NAME = "name";
    }

    @SerializedName(Metadata.NAME) String name;
    @SerializedName(Metadata.ID) String mId;

    public String getName() {
        return name;
    }

    public String getId() {
        return mId;
    }
}
