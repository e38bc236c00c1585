/*
 * Request body holding a single shop id, serialized by Gson under the key "shop_id".
 */
package com.valrivio.shopping.app.api.request.models.shop;

import com.google.gson.annotations.SerializedName;

public class PinShopParams {
    @SerializedName(Metadata.SHOP_ID)
    long mShopId;

    public PinShopParams(final long shopId) {
        this.mShopId = shopId;
    }

    interface Metadata {
        String SHOP_ID = "shop_id";
    }
}
