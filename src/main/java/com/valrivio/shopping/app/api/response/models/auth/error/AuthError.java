package com.valrivio.shopping.app.api.response.models.auth.error;

import com.google.gson.annotations.SerializedName;

/**
 * Error model which is parsed from the auth error response json
 */
public class AuthError {

    @SerializedName(Metadata.COUNT) Number mCount;
    @SerializedName(Metadata.ERROR) AuthErrorType mErrorType;
    @SerializedName(Metadata.VALUE) String mValue;

    public AuthErrorType getErrorType() {
        // Missing or unrecognised error strings arrive from Gson as null and are reported as
        // UNKNOWN.
        return mErrorType == null ? AuthErrorType.UNKNOWN : mErrorType;
    }

    /**
     * MetaData for the error fields
     */
    interface Metadata {
        String COUNT = "count";
        String ERROR = "error";
        String VALUE = "value";
    }
}
