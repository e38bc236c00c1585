/*
 * Carries a seller's return-policy title and text, mapped by Gson from the "title" and "text" keys
 * and exposed read-only through the two getters.
 */
package com.valrivio.shopping.app.api.response.models.common;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class SellerReturnPolicy {

    private interface Metadata {
        String TITLE = "title";
        String TEXT = "text";
    }

    @SerializedName(Metadata.TITLE) String mTitle;
    @SerializedName(Metadata.TEXT) String mText;


    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }
}
