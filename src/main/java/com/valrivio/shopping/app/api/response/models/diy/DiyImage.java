/*
 * A DIY image with its URL and display name, read from the JSON keys below and parcelable through
 * Parceler.
 */
package com.valrivio.shopping.app.api.response.models.diy;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class DiyImage {

    @SerializedName(Metadata.IMAGE_URL)
    String mImageUrl;

    @SerializedName(Metadata.NAME)
    String mName;

    public String getImageUrl() {
        return mImageUrl;
    }

    interface Metadata {
        String IMAGE_URL = "image_url";

        String NAME = "name";
    }
}
