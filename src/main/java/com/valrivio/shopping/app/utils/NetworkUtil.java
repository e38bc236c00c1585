/*
 * Network helpers that turn an unsuccessful Retrofit response into a loggable Exception, force
 * https on URLs, and recognize auth failures that need a new login.
 */
package com.valrivio.shopping.app.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valrivio.shopping.app.exceptions.ValriVioAuthException;

import retrofit2.Response;

public class NetworkUtil {

    private static final String SCHEME_NORMAL_PREFIX = "http:";
    private static final String SCHEME_SECURE_PREFIX = "https:";

    /**
     * Every code yields "Response error with code N". Only 422 also appends the error body, or "no
     * error body" when the body cannot be read.
     */
    public static Exception createErrorExceptionForResponse(@NonNull Response response) {
        switch (response.code()) {
            case 403:
            case 404:
                return new Exception("Response error with code " + response.code());
            case 500:
                return new Exception("Response error with code " + response.code());
            case 422: //Unproccessable Entity (WebDAV; RFC 4918) The request was well-formed but was unable to be followed due to semantic errors.
                String errorBody = null; //Do not crash because of the error body.
                try {
                    // Reading the error body consumes it, so it cannot be read again from this
                    // response.
                    errorBody = response.errorBody().string();
                } catch (Exception ignore) {}
                return new Exception("Response error with code " + response.code() + " " + (errorBody == null ? "no error body" : errorBody));
            case 401:
                return new Exception("Response error with code " + response.code());
        }
        return new Exception("Response error with code " + response.code());
    }

    public static String getUrlWithScheme(@Nullable String url) {
        if (url == null) {
            return "";
        }
        if (url.startsWith(SCHEME_NORMAL_PREFIX)) {
            return SCHEME_SECURE_PREFIX + url.substring(SCHEME_NORMAL_PREFIX.length());
        } else if (url.startsWith(SCHEME_SECURE_PREFIX)) {
            return url;
        } else {
            return SCHEME_SECURE_PREFIX + url;
        }
    }

    public static boolean isReloginException(Throwable throwable) {
        // Returns false for other exception types and for auth exceptions of any other type.
        return (throwable instanceof ValriVioAuthException)
                && ((ValriVioAuthException) throwable).getType() == ValriVioAuthException.TYPE_NEED_RE_LOGIN;
    }
}
