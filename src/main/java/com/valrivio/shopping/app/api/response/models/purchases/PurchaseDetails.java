/*
 * Extends Purchase with the data of one purchase's detail view: adjustment, coupon, payment,
 * addresses, shipping, order items and both ratings. Each of these is mapped from JSON through its
 * own Metadata keys. The class is parceled by its own wrapper, which covers these fields together
 * with the inherited ones. Most methods are getters for IOrderPurchaseDetails. The rest turn the
 * adjustment and coupon prices into checks, a label and a string resource for display.
 */
package com.valrivio.shopping.app.api.response.models.purchases;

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

@Parcel
public class PurchaseDetails extends Purchase implements IOrderPurchaseDetails {

    @SerializedName(Metadata.ADJUSTMENT_CENTS)
    Price mAdjustmentCents;

    @SerializedName(Metadata.ADJUSTMENT_REASON)
    String mAdjustmentReason;

    @SerializedName(Metadata.COUPON_DISCOUNT)
    Price mCouponDiscount;

    @SerializedName(Metadata.PAYMENT_METHOD)
    PaymentMethod mPaymentMethod;

    @SerializedName(Metadata.RATING_COMMENT_VALIDATIONS)
    ValidationPair mRatingCommentValidation;

    @SerializedName(Metadata.PAID_BY_COUPON)
    Price mPaidPriceViaCoupon;

    @SerializedName(Metadata.SHIPPING_ADDRESS)
    Address mShippingAddress;

    @SerializedName(Metadata.INVOICE_ADDRESS)
    Address mInvoiceAddress;

    @SerializedName(Metadata.TOTAL_SHIPPING)
    Price mTotalShipping;

    @SerializedName(Metadata.ORDER_ITEMS)
    List<OrderItem> mOrderItems;

    @SerializedName(Metadata.SELLER_RATING)
    Rating mSellerRating;

    @SerializedName(Metadata.BUYER_RATING)
    Rating mBuyerRating;

    public Price getAdjustmentCents() {
        return mAdjustmentCents;
    }

    @Override
    public PaymentMethod getPaymentMethod() {
        return mPaymentMethod;
    }

    @Override
    public Address getShippingAddress() {
        return mShippingAddress;
    }

    @Override
    public Address getInvoiceAddress() {
        return mInvoiceAddress;
    }

    @Override
    public int getAmountOfItems() {
        // Counts the order items rather than using the inherited item count; mOrderItems must be
        // set or this throws NullPointerException.
        return getOrderItems().size();
    }

    public List<OrderItem> getOrderItems() {
        return mOrderItems;
    }

    public Price getTotalShipping() {
        return mTotalShipping;
    }

    public Price getCouponDiscount() {
        return mCouponDiscount;
    }

    public String getAdjustmentReason() {
        return mAdjustmentReason;
    }

    public boolean hasAdjustment() {
        // Any non-zero amount, positive or negative, counts as an adjustment; mAdjustmentCents
        // must be present.
        return mAdjustmentCents.getCents() != 0;
    }

    public String getAdjustmentAsLabel() {
        // Passes the signed cent value and the currency symbol string to PriceUtils for
        // formatting.
        return PriceUtils.parseCentsToPrice(mAdjustmentCents.getCents(), mAdjustmentCents.getSymbol().getSymbol());
    }

    public boolean hasDiscount() {
        // Only a positive discount counts, so zero or negative cents give false, unlike
        // hasAdjustment.
        return mCouponDiscount.getCents() > 0;
    }

    /**
     * Picks the label for a positive or a negative adjustment.
     */
    public int getAdjustmentStringResId() {
        // Zero falls to the negative label: 250 picks the positive string, and -250 or 0 the
        // negative one.
        return getAdjustmentCents().getCents() > 0 ? R.string.purchasedetails_positive_adjustment_price : R.string.purchasedetails_negative_adjustment_price;
    }

    @Override
    public Rating getSellerRating() {
        return mSellerRating;
    }

    @Override
    public ValidationPair getValidation() {
        return mRatingCommentValidation;
    }

    @Override
    public Price getPaidPriceViaCoupon() {
        return mPaidPriceViaCoupon;
    }

    @Override
    public Rating getBuyerRating() {
        return mBuyerRating;
    }

    @Override
    public String getExtraInfo() {
        // Purchase details carry no extra info, so callers must handle null here.
        return null;
    }

    /**
     * Hides Purchase.Metadata within this class, so the SerializedName keys above resolve to these
     * constants.
     */
    private interface Metadata {

        String ADJUSTMENT_CENTS = "adjustment_cents";

        String ADJUSTMENT_REASON = "adjustment_reason";

        String COUPON_DISCOUNT = "coupon_discount";

        String PAYMENT_METHOD = "payment_method";

        String RATING_COMMENT_VALIDATIONS = "rating_comment_validations";

        String SELLER_RATING = "rating_by_seller";

        String BUYER_RATING = "rating_by_buyer";

        String PAID_BY_COUPON = "paid_price_via_coupon";

        String SHIPPING_ADDRESS = "shipping_address";

        String INVOICE_ADDRESS = "invoice_address";

        String TOTAL_SHIPPING = "total_shipping";

        String ORDER_ITEMS = "order_items";

    }

}
