/*
 * Holds an attachment's name and URL as Gson maps them from JSON, and Parceler makes it
 * parcelable; getUri turns the stored URL string into an Android Uri.
 */
package com.valrivio.shopping.app.api.response.models.diy;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class DiyAttachment {

    @SerializedName(Metadata.NAME)
    String mName;

    @SerializedName(Metadata.URL)
    String mUrl;

    public String getName() {
        return mName;
    }

    public Uri getUri(){
        return Uri.parse(mUrl);
    }

    interface Metadata {
        String NAME = "name";
        String URL = "url";
    }
}
