/*
 * Product-details image URLs: everything in ProductImageUrls plus the "original" URL, held in the
 * package-visible mOriginal that its parcel wrapper reads and writes directly.
 */
package com.valrivio.shopping.app.api.response.models.pdp;

import com.valrivio.shopping.app.api.response.models.product.ProductImageUrls;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ProductDetailsImageUrls extends ProductImageUrls {

    @SerializedName(Metadata.ORIGINAL) String mOriginal;

    interface Metadata {
        String ORIGINAL = "original";
    }
}
