/*
 * Holds a shop's title, description, shipping info and terms as Gson reads them from the JSON keys
 * in Metadata. The fields are package-private and no accessors are declared.
 */
package com.valrivio.shopping.app.api.response.models.pdp;

import com.google.gson.annotations.SerializedName;

public class PdpShopDetails {

    @SerializedName(Metadata.TITLE)
    String mTitle;

    @SerializedName(Metadata.DESCRIPTION)
    String mDescription;

    @SerializedName(Metadata.SHIPPING_INFO)
    String mShippingInfo;

    @SerializedName(Metadata.TERMS)
    String mTerms;

    private interface Metadata {
        String TITLE = "title";
        String DESCRIPTION = "description";
        String SHIPPING_INFO = "shipping_info";
        String TERMS = "terms";
    }
}
