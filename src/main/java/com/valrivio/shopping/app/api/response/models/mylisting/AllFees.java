/*
 * Holds the fee breakdown from a listing-fees response, with one Fee for the listing itself and
 * one for additional categories.
 */
package com.valrivio.shopping.app.api.response.models.mylisting;

import com.google.gson.annotations.SerializedName;

public class AllFees {

    @SerializedName(Metadata.ADDITIONAL_CATEGORY)
    Fee mAdditionalCategoryFee;

    @SerializedName(Metadata.LISTING)
    Fee mListingFee;

    public Fee getListingFee() {
        return mListingFee;
    }

    public Fee getAdditionalCategoryFee() {
        return mAdditionalCategoryFee;
    }


    /**
     * These JSON keys map the two fee objects.
     */
    interface Metadata {
        String ADDITIONAL_CATEGORY = "additional_category";
        String LISTING = "listing";
    }
}
