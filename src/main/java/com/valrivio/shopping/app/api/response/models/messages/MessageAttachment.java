/*
 * Holds an attachment's thumb and full image paths from the JSON keys in Metadata. Only the full
 * path is exposed, and only after being passed through NetworkUtil.getUrlWithScheme.
 */
package com.valrivio.shopping.app.api.response.models.messages;

import com.valrivio.shopping.app.utils.NetworkUtil;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import lombok.experimental.Accessors;

@Parcel
public class MessageAttachment {
    @Accessors(prefix = "m")
    @SerializedName(Metadata.THUMB)
    String mThumb;

    @Accessors(prefix = "m")
    @SerializedName(Metadata.FULL)
    String mFull;

    public String getFullUrl() {
        return NetworkUtil.getUrlWithScheme(mFull);
    }

    private interface Metadata {
        String THUMB = "thumb";
        String FULL = "full";
    }
}
