/*
 * Gson-mapped image entry of the product details response, holding whether it is the default image
 * and its set of URLs, marked @Parcel so it can cross Parcels.
 */
package com.valrivio.shopping.app.api.response.models.pdp;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ProductDetailsImage {

    @SerializedName(Metadata.DEFAULT) boolean mDefaultValue;
    @SerializedName(Metadata.URL) ProductDetailsImageUrls mImageUrls;

    public boolean isDefaultValue() {
        return mDefaultValue;
    }

    public ProductDetailsImageUrls getImageUrls() {
        return mImageUrls;
    }

    private interface Metadata {
        String DEFAULT = "default";
        String URL = "url";
    }
}
