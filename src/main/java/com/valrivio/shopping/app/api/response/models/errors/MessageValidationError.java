/*
 * Holds the per-field validation errors of a response: name and comment errors as ErrorCountPair
 * lists, on-user-id and rating errors as ErrorValuePair lists, each filled by Gson from its
 * Metadata key and left null when the key is missing.
 */
package com.valrivio.shopping.app.api.response.models.errors;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MessageValidationError {

    /**
     * Has no members and, with SOURCE retention, is not kept in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageErrorType{}

    public static final String MESSAGE_ERROR_TAKEN = "taken";
    public static final String MESSAGE_ERROR_BLANK = "blank";
    public static final String MESSAGE_ERROR_TOO_LONG = "too_long";
    public static final String MESSAGE_ERROR_TOO_SHORT = "too_short";
    public static final String MESSAGE_ERROR_UNKNOWN = "";

    @SerializedName(Metadata.NAME)
    List<ErrorCountPair> mNameError;

    @SerializedName(Metadata.COMMENT)
    List<ErrorCountPair> mCommentError;

    @SerializedName(Metadata.ON_USER_ID)
    List<ErrorValuePair> mOnUserIdError;

    @SerializedName(Metadata.RATING)
    List<ErrorValuePair> mRatingError;

    /**
     * Only the first pair's error is returned. A null list gives MESSAGE_ERROR_UNKNOWN, but the
     * list must otherwise be non-empty, since get(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    public static String getErrorType(List<ErrorCountPair> errorCountPairList){
        if(errorCountPairList == null){return MESSAGE_ERROR_UNKNOWN;}
        return errorCountPairList.get(0).getError();
    }

    public List<ErrorValuePair> getOnUserIdError() {
        return mOnUserIdError;
    }

    public List<ErrorValuePair> getRatingError() {
        return mRatingError;
    }

    public List<ErrorCountPair> getCommentError() {
        return mCommentError;
    }

    public List<ErrorCountPair> getNameError() {
        return mNameError;
    }

    interface Metadata {
        String NAME = "name";
        String COMMENT = "comment";
        String ON_USER_ID = "on_user_id";
        String RATING = "rating";
    }
}
