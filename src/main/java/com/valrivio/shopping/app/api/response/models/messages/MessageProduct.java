/*
 * Product summary shown inside a message thread. Gson fills id, image, price and title from the
 * Metadata keys, and Lombok adds their getters. The class answers the IProduct contract with
 * constant values: it can always be cleared, reports item type 1, and gives null from getProduct,
 * so a caller must handle that null.
 */
package com.valrivio.shopping.app.api.response.models.messages;

import com.valrivio.shopping.app.api.response.models.common.Price;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.types.IProduct;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import lombok.Getter;
import lombok.experimental.Accessors;

@Parcel
public class MessageProduct implements IProduct {
    @Accessors(prefix = "m")
    @SerializedName(Metadata.PRODUCT_ID)
    @Getter
    long mId;

    @Accessors(prefix = "m")
    @SerializedName(Metadata.IMAGE)
    @Getter
    String mImage;

    @Accessors(prefix = "m")
    @SerializedName(Metadata.PRICE)
    @Getter
    Price mPrice;

    @Accessors(prefix = "m")
    @SerializedName(Metadata.TITLE)
    @Getter
    String mTitle;

    @Override
    public boolean clearAble() {
        return true;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public Product getProduct() {
        return null;
    }

    private interface Metadata {
        String TITLE = "title";
        String IMAGE = "image";
        String PRICE = "price";
        String PRODUCT_ID = "id";
    }
}
