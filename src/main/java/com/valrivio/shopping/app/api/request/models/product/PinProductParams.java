/*
 * Pairs a product id with a pinboard id for a pin request, serialized by Gson as product_id and
 * pinboard_id; both are boxed Longs, so either may be null.
 */
package com.valrivio.shopping.app.api.request.models.product;

import com.google.gson.annotations.SerializedName;

public class PinProductParams {
    interface Metadata {
        String PRODUCT_ID = "product_id";
        String PINBOARD_ID = "pinboard_id";
    }

    @SerializedName(Metadata.PRODUCT_ID)
    Long mProductId;

    @SerializedName(Metadata.PINBOARD_ID)
    Long mPinboardID;

    public PinProductParams(Long productId, Long pinboardId) {
        mProductId = productId;
        mPinboardID = pinboardId;
    }
}
