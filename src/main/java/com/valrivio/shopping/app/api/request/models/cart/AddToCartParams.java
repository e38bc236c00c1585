/*
 * Carries a product id and a quantity for an add-to-cart request, serialized by Gson as product_id
 * and quantity and made parcelable by Parceler's @Parcel.
 */
package com.valrivio.shopping.app.api.request.models.cart;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class AddToCartParams {

    private interface Metadata {
        String PRODUCT_ID = "product_id";
        String QUANTITY = "quantity";
    }

    @SerializedName(Metadata.PRODUCT_ID)
    long mProductId;

    @SerializedName(Metadata.QUANTITY)
    int mQuantity;

    public AddToCartParams() {
        //required for parcel
    }

    public AddToCartParams(long productId, int quantity) {
        mProductId = productId;
        mQuantity = quantity;
    }
}
