/*
 * Holds one order reference from the messages API. Gson fills the fields from the JSON keys in
 * Metadata, Lombok adds getters for the annotated fields, and the Parceler wrapper copies the
 * package-visible fields directly.
 */
package com.valrivio.shopping.app.api.response.models.messages;

import com.valrivio.shopping.app.api.response.models.common.Price;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.threeten.bp.ZonedDateTime;

import lombok.Getter;
import lombok.experimental.Accessors;

@Parcel
public class ConversationOrder {
    @Accessors(prefix = "m")
    @SerializedName(Metadata.CREATED_AT)
    @Getter
    ZonedDateTime mMessageDate;

    @Accessors(prefix = "m")
    @SerializedName(Metadata.ORDER_ID)
    @Getter
    long mOrderId;

    @Accessors(prefix = "m")
    @SerializedName(Metadata.STATUS)
    OrderPurchaseStatus mOrderStatus;

    @Accessors(prefix = "m")
    @SerializedName(Metadata.TOTAL_PRICE)
    Price mTotalPrice;

    @Accessors(prefix = "m")
    @SerializedName(Metadata.IS_PURCHASE)
    @Getter
    boolean mIsPurchase;

    @Accessors(prefix = "m")
    @SerializedName(Metadata.SHOP)
    @Getter
    MessageShop mShop;

    /**
     * A null status, as in a response that lacks the key, is replaced with Unknown, so callers can
     * switch on the result without a null check.
     */
    public OrderPurchaseStatus getOrderStatus() {
        return mOrderStatus == null ? OrderPurchaseStatus.Unknown : mOrderStatus;
    }

    private interface Metadata {
        String TOTAL_PRICE = "total_price";
        String STATUS = "status";
        String ORDER_ID = "id";
        String CREATED_AT = "created_at";
        String IS_PURCHASE = "is_purchase";
        String SHOP = "shop";
    }
}
