/*
 * Top-level error body of a response: Gson fills mValidationError from the "errors" key, and
 * Parceler lets the object travel in a Parcel.
 */
package com.valrivio.shopping.app.api.response.models.errors;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ValriVioResponseErrors {

    @SerializedName(MetaData.ERROR)
    MessageValidationError mValidationError;

    public MessageValidationError getValidationError() {
        return mValidationError;
    }

    interface MetaData {
        String ERROR = "errors";
    }

}
