/*
 * Top-level listing-fees response: an id, the overall total price, and an AllFees breakdown of the
 * individual fees, all filled by Gson from the keys in Metadata.
 */
package com.valrivio.shopping.app.api.response.models.mylisting;

import com.valrivio.shopping.app.api.response.models.common.Price;
import com.google.gson.annotations.SerializedName;

public class ListingFees {

    @SerializedName(Metadata.ID)
    int mId;

    @SerializedName(Metadata.TOTAL)
    Price mTotal;

    @SerializedName(Metadata.FEES)
    AllFees mAllFees;

    public Price getTotal() {
        return mTotal;
    }

    public AllFees getAllFees() {
        return mAllFees;
    }

    /**
     * These JSON keys map the fields above.
     */
    interface Metadata {
        String ID = "id";
        String TOTAL = "total";
        String FEES = "fees";
    }


}
