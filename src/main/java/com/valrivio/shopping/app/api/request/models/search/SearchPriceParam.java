/*
 * Price range for a search, serialized by Gson under "min" and "max"; the constructor takes min
 * first, and either bound may be null.
 */
package com.valrivio.shopping.app.api.request.models.search;

import com.google.gson.annotations.SerializedName;

public class SearchPriceParam {
    @SerializedName(Metadata.MAX)
    final Integer mMax;
    @SerializedName(Metadata.MIN)
    final Integer mMin;

    public SearchPriceParam(final Integer min, final Integer max) {
        this.mMax = max;
        this.mMin = min;
    }

    interface Metadata {
        String MAX = "max";
        String MIN = "min";
    }
}
