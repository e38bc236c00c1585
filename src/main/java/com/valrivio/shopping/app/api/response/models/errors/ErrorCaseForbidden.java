/*
 * Holds a forbidden-case error from a JSON response, mapped by Gson through the MetaData keys and
 * made parcelable by Parceler; isValid decides whether it carries enough to act on: the expected
 * reason, an error text and a parsable URL.
 */
package com.valrivio.shopping.app.api.response.models.errors;

import android.net.Uri;

import com.valrivio.shopping.app.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import timber.log.Timber;

@Parcel
public class ErrorCaseForbidden {

    public static final String ERROR_WITH_SOLUTION = "error_with_url_solution";

    @SerializedName(MetaData.REASON)
    String mReason;

    @SerializedName(MetaData.URL)
    String mErrorUrl;

    @SerializedName(MetaData.TEXT)
    String mErrorString;

    @SerializedName(MetaData.SOLUTION_ACCEPTED)
    String mUrlAccepted;

    @SerializedName(MetaData.SOLUTION_DECLINED)
    String mUrlDeclined;

    public boolean isValid() {
        // The constant is on the left so a null mReason gives false rather than a
        // NullPointerException.
        if (!ERROR_WITH_SOLUTION.equals(mReason)) {
            return false;
        }
        try {
            // Uri.parse throws on a null mErrorUrl; the catch below logs that through Timber and
            // returns false.
            Uri url = getErrorUrl();
            if (StringUtils.isEmpty(mErrorString) || url == null) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Timber.e(e, "isValid");
            return false;
        }
    }

    public String getReason() {
        return mReason;
    }

    public String getErrorString() {
        return mErrorString;
    }

    /**
     * Parses on every call; nothing is cached.
     */
    public Uri getErrorUrl() {
        return Uri.parse(mErrorUrl);
    }

    public String getUrlAccepted() {
        return mUrlAccepted;
    }

    public String getUrlDeclined() {
        return mUrlDeclined;
    }

    interface MetaData {
        String REASON = "reason";
        String URL = "error_url";
        String TEXT = "error_text";
        String SOLUTION_ACCEPTED = "solution_accepted_url";
        String SOLUTION_DECLINED = "solution_declined_url";
    }
}
