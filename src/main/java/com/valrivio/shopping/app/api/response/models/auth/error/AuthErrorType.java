package com.valrivio.shopping.app.api.response.models.auth.error;

import android.support.annotation.StringRes;

import com.valrivio.shopping.app.R;
import com.google.gson.annotations.SerializedName;

/**
 * Enum object for different types of errors that can occur during authentication.
 * Each of these types have their own according error message
 */
public enum AuthErrorType {

    UNKNOWN(R.string.register_activity_error_unknown),
    @SerializedName(Metadata.TAKEN) TAKEN(R.string.register_activity_error_taken),
    @SerializedName(Metadata.BLANK) BLANK(R.string.register_activity_error_blank),
    /**
     * The JSON value is "too_short" and does not match the constant name, so only the annotation
     * ties them together.
     */
    @SerializedName(Metadata.TO_SHORT) TO_SHORT(R.string.register_activity_error_to_short),
    @SerializedName(Metadata.INVALID) INVALID(R.string.register_activity_error_invalid),
    /**
     * 0 is not a valid string resource, so ACCEPTED has no message, and its value must not be
     * passed to getString.
     */
    @SerializedName(Metadata.ACCEPTED) ACCEPTED(0);


    @StringRes private final int mErrorMessage;

    AuthErrorType(int errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    public int getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * Metadata class, so that the auth error type can be parsed from the json
     */
    public interface Metadata {
        String TAKEN = "taken";
        String BLANK = "blank";
        String TO_SHORT = "too_short";
        String INVALID = "invalid";
        String ACCEPTED = "accepted";
    }
}
