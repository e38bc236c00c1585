package com.valrivio.shopping.app.api.response.models.auth.error;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Model that is mapped from the errors that can occur during authentication
 */
public class AuthResponseErrors {

    @SerializedName(AuthResponseErrors.Metadata.ERRORS) Map<ErrorFieldType, AuthError[]> mErrors;

    /**
     * Check if the map contains an error with one of the keys
     *
     * @param key which was annotated in the json responses
     */
    public boolean containsError(ErrorFieldType key) {
        // A body without an "errors" object leaves mErrors null, in which case no key is contained.
        return mErrors != null && mErrors.containsKey(key);
    }

    /**
     * Get the error that is stored under the given key and can be used to display the auth error
     *
     * @param key of the field with the errors
     * @return the errors of the field or null if there are none
     */
    public AuthError[] get(ErrorFieldType key) {
        return containsError(key) ? mErrors.get(key) : null;
    }

    /**
     * Parse the error to an actual object from the error http body
     *
     * @param errorBody from the http call
     * @return an object if the parsing was successful else null
     */
    public static AuthResponseErrors fromResponseBody(ResponseBody errorBody) {
        Gson gson = new Gson();
        AuthResponseErrors error = null;
        try {
            // Any parsing failure is only logged and yields null. Gson also returns null for an
            // empty body, so callers must check the result.
            error = gson.fromJson(errorBody.charStream(), AuthResponseErrors.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

    public Map<ErrorFieldType, AuthError[]> getErrors() {
        return mErrors;
    }

    /**
     * Metadata for the authentication response
     */
    interface Metadata {
        String ERRORS = "errors";
    }

}
