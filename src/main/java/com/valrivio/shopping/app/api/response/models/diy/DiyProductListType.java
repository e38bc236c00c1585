/*
 * Lists the kinds of DIY product list that Gson reads from the "type" strings below, each paired
 * with a string resource for its display name. UNKNOWN carries 0 in place of a resource id, which
 * DiyProductLists checks before looking up text.
 */
package com.valrivio.shopping.app.api.response.models.diy;

import com.valrivio.shopping.app.R;
import com.google.gson.annotations.SerializedName;

public enum DiyProductListType {
    @SerializedName(Metadata.RECOMMENDED_SUPPLIES)
    RECOMMENDED(R.string.diy_recommended_supplies),
    @SerializedName(Metadata.SUPPLIES)
    SUPPLIES(R.string.diy_supplies),
    @SerializedName(Metadata.MATCHING_PRODUCTS)
    MATCHING_PRODUCTS(R.string.diy_matching_products),
    @SerializedName(Metadata.ALTERNATIVE_PRODUCTS)
    ALTERNATIVE_PRODUCTS(R.string.diy_alternative_products),
    /**
     * A resource id of 0 marks that no display string exists for this constant.
     */
    @SerializedName(Metadata.UNKNOWN)
    UNKNOWN(0);

    int mTypeNameResId;

    DiyProductListType(int typeNameResId) {
        mTypeNameResId = typeNameResId;
    }

    public int getTypeNameResId() {
        return mTypeNameResId;
    }

    interface Metadata {
        String RECOMMENDED_SUPPLIES = "supply_kit";

        String SUPPLIES = "supplies";

        String MATCHING_PRODUCTS = "matching_products";

        String ALTERNATIVE_PRODUCTS = "alternative_products";

        /**
         * The empty JSON string maps to UNKNOWN.
         */
        String UNKNOWN = "";
    }
}
