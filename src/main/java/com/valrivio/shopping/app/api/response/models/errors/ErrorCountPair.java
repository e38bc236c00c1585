/*
 * Pairs an error code string with a count from a JSON response, read by Gson through the Metadata
 * keys and parcelable through Parceler.
 */
package com.valrivio.shopping.app.api.response.models.errors;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ErrorCountPair {

    @SerializedName(Metadata.COUNT)
    int mCount;

    @SerializedName(Metadata.ERROR)
    String mError;

    public String getError() {
        return mError;
    }

    public int getCount() {
        return mCount;
    }

    interface Metadata {
        String COUNT = "count";
        String ERROR = "error";
    }
}
