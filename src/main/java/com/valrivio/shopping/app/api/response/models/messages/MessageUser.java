/*
 * Holds a message participant's id, username and avatar path, filled by Gson from the Metadata
 * keys or built in code through fromIdAndName. The avatar is stored raw and only resolved to a URL
 * when read through getAvatar.
 */
package com.valrivio.shopping.app.api.response.models.messages;

import android.support.annotation.Nullable;

import com.valrivio.shopping.app.utils.NetworkUtil;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import lombok.Getter;
import lombok.experimental.Accessors;

@Parcel
public class MessageUser {

    @Accessors(prefix = "m")
    @SerializedName(Metadata.USER_ID)
    @Getter
    long mUserId;

    @Accessors(prefix = "m")
    @SerializedName(Metadata.USER_USERNAME)
    @Getter
    String mUserName;

    @Accessors(prefix = "m")
    @SerializedName(Metadata.USER_AVATAR)
    String mAvatar;

    /**
     * A null avatar yields an empty string instead of a URL, so callers always get a non-null
     * value; otherwise the path goes through NetworkUtil.getUrlWithScheme.
     */
    public String getAvatar() {
        return mAvatar != null ? NetworkUtil.getUrlWithScheme(mAvatar) : "";
    }

    /**
     * Sets the fields directly without NetworkUtil, so avatar may be null here, and getAvatar then
     * returns an empty string.
     */
    public static MessageUser fromIdAndName(long userId, String username, @Nullable String avatar) {
        MessageUser messageUser = new MessageUser();
        messageUser.mUserName = username;
        messageUser.mUserId = userId;
        messageUser.mAvatar = avatar;
        return messageUser;
    }

    private interface Metadata {
        String USER_ID = "id";
        String USER_USERNAME = "username";
        String USER_AVATAR = "avatar";
    }
}
