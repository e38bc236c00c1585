/*
 * Holds one fee entry from the API: a quantity together with a base price and a total price, both
 * read as given from JSON. No value is computed here.
 */
package com.valrivio.shopping.app.api.response.models.mylisting;

import com.valrivio.shopping.app.api.response.models.common.Price;
import com.google.gson.annotations.SerializedName;

public class Fee {

    /**
     * When the JSON has no quantity key, Gson leaves this field at its default of 0.
     */
    @SerializedName(Metadata.QUANTITY)
    int mQuantitiy;

    @SerializedName(Metadata.TOTAL)
    Price mTotal;

    @SerializedName(Metadata.BASE)
    Price mBase;

    public Price getBase() {
        return mBase;
    }

    public int getQuantitiy() {
        return mQuantitiy;
    }

    public Price getTotal() {
        return mTotal;
    }



    interface Metadata {
        String QUANTITY = "quantity";
        String TOTAL = "total";
        String BASE = "base";
    }

}
