/*
 * Holds the detailed view of one order. Gson fills it from JSON using the keys in Metadata, and
 * Parceler makes it parcelable. It extends Order, which supplies mTotalPrice and the other base
 * fields that the parcel wrapper also copies. The getters expose the parsed values, several of
 * them for IOrderPurchaseDetails. The other methods derive display data: discount and adjustment
 * flags, a string resource chosen by the sign of the adjustment, a formatted adjustment label, and
 * the total price's currency symbol copied onto each item. Those helpers dereference the price,
 * payment method and item fields directly, so they need those fields present in the response.
 */
package com.valrivio.shopping.app.api.response.models.orders;

import android.support.annotation.StringRes;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.common.Address;
import com.valrivio.shopping.app.api.response.models.common.OrderItem;
import com.valrivio.shopping.app.api.response.models.common.PaymentMethod;
import com.valrivio.shopping.app.api.response.models.common.Price;
import com.valrivio.shopping.app.api.response.models.common.ValidationPair;
import com.valrivio.shopping.app.api.response.models.shop.Rating;
import com.valrivio.shopping.app.base.types.IOrderPurchaseDetails;
import com.valrivio.shopping.app.utils.PriceUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * The fields stay package-private because OrderDetails$$Parcelable, in the same package, builds
 * the object with the no-argument constructor and assigns the fields directly.
 */
@Parcel
public class OrderDetails extends Order implements IOrderPurchaseDetails {

    interface Metadata {
        String ORDER_ITEMS = "order_items";
        String TOTAL_SHIPPING = "total_shipping";
        String PAYMENT_METHOD = "payment_method";
        String COUPON_DISCOUNT = "coupon_discount";
        String PAID_BY_COUPON = "paid_price_via_coupon";
        String BUYER_RATING = "rating_by_buyer";
        String SELLER_RATING = "rating_by_seller";
        String ADJUSTMENT_CENTS = "adjustment_cents";
        String ADJUSTMENT_REASON = "adjustment_reason";
        String RATING_COMMENT_VALIDATIONS = "rating_comment_validations";
        String SHIPPING_ADDRESS = "shipping_address";
        String INVOICE_ADDRESS = "invoice_address";
    }

    @SerializedName(Metadata.ORDER_ITEMS)
    List<OrderItem> mOrderItems;

    @SerializedName(Metadata.TOTAL_SHIPPING)
    Price mTotalShipping;

    @SerializedName(Metadata.PAYMENT_METHOD)
    PaymentMethod mPaymentMethod;

    @SerializedName(Metadata.COUPON_DISCOUNT)
    Price mCouponDiscount;

    @SerializedName(Metadata.PAID_BY_COUPON)
    Price mPaidPriceViaCoupon;

    @SerializedName(Metadata.BUYER_RATING)
    Rating mBuyerRating;

    @SerializedName(Metadata.SELLER_RATING)
    Rating mSellerRating;

    @SerializedName(Metadata.RATING_COMMENT_VALIDATIONS)
    ValidationPair mRatingCommentValidation;

    @SerializedName(Metadata.ADJUSTMENT_CENTS)
    Price mAdjustmentCents;

    @SerializedName(Metadata.ADJUSTMENT_REASON)
    String mAdjustmentReason;

    @SerializedName(Metadata.SHIPPING_ADDRESS)
    Address mShippingAddress;

    @SerializedName(Metadata.INVOICE_ADDRESS)
    Address mInvoiceAddress;

    public List<OrderItem> getOrderItems() {
        return mOrderItems;
    }

    @Override
    public Price getTotalPrice() {
        return mTotalPrice;
    }

    public Price getTotalShipping() {
        return mTotalShipping;
    }

    @Override
    public PaymentMethod getPaymentMethod() {
        return mPaymentMethod;
    }

    public Price getCouponDiscount() {
        return mCouponDiscount;
    }

    @Override
    public Price getPaidPriceViaCoupon() {
        return mPaidPriceViaCoupon;
    }

    @Override
    public Address getShippingAddress() {
        return mShippingAddress;
    }

    @Override
    public Address getInvoiceAddress() {
        return mInvoiceAddress;
    }

    /**
     * Counts the list directly, so a response without order_items throws NullPointerException
     * here.
     */
    @Override
    public int getAmountOfItems() {
        return getOrderItems().size();
    }

    @Override
    public String getExtraInfo() {
        // Delegates to the payment method and needs mPaymentMethod to be non-null.
        return mPaymentMethod.getExtraInfo();
    }

    @Override
    public Rating getBuyerRating() {
        return mBuyerRating;
    }

    @Override
    public Rating getSellerRating() {
        return mSellerRating;
    }

    @Override
    public ValidationPair getValidation() {
        return mRatingCommentValidation;
    }

    /**
     * Only a strictly positive discount counts. For example, 0 or -100 cents returns false and 150
     * returns true.
     */
    public boolean hasDiscount() {
        return mCouponDiscount.getCents() > 0;
    }

    public Price getAdjustmentCents() {
        return mAdjustmentCents;
    }

    /**
     * Any non-zero adjustment counts, whether positive (such as 250) or negative (such as -250).
     */
    public boolean hasAdjustment() {
        return mAdjustmentCents.getCents() != 0;
    }

    @StringRes
    public int getAdjustmentStringResId() {
        // Chooses the resource by sign: 250 cents picks the positive string, while both -250 and 0
        // pick the negative one. hasAdjustment is what tells the zero case apart.
        return getAdjustmentCents().getCents() > 0
                ? R.string.orderdetails_positive_adjustment_price
                : R.string.orderdetails_negative_adjustment_price;
    }

    /**
     * Formats the adjustment with the total price's currency symbol, so the label shows the
     * order's currency and not one stored on the adjustment.
     */
    public String getAdjustmentAsLabel() {
        return PriceUtils.parseCentsToPrice(mAdjustmentCents.getCents(),
                mTotalPrice.getSymbol().getSymbol());
    }

    /**
     * Copies the total price's symbol onto every item in place, so item prices use the order's
     * currency. It needs non-null items and a non-null total price.
     */
    public void setWorkaroundPriceSymbolOnProducts() {
        for (OrderItem orderItem : getOrderItems()) {
            orderItem.setSymbol(getTotalPrice().getSymbol().getSymbol());
        }
    }
}
