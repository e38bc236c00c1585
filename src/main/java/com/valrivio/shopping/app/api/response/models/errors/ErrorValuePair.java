/*
 * Pairs an error string with a long value, filled by Gson through the Metadata keys; it exposes no
 * getters.
 */
package com.valrivio.shopping.app.api.response.models.errors;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ErrorValuePair {

    @SerializedName(Metadata.VALUE)
    long mValue;

    @SerializedName(Metadata.ERROR)
    String mError;

    interface Metadata {
        String VALUE = "value";
        String ERROR = "error";
    }
}
