/*
 * Models a purchase as delivered by the JSON API, with Gson mapping each field through the
 * Metadata keys, and carried between Android components through Parceler. Its lifecycle is held as
 * nullable timestamps. The is* checks test them for null, the *Formatted getters render them, and
 * getLatestState ranks them into an OrderPurchaseStatus. getUpdateBundle and update pair up: one
 * parcels the whole purchase under PURCHASE_KEY, and the other copies status and timestamps from
 * such a bundle into this instance.
 */
package com.valrivio.shopping.app.api.response.models.purchases;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.valrivio.shopping.app.api.response.models.common.Price;
import com.valrivio.shopping.app.api.response.models.messages.OrderPurchaseStatus;
import com.valrivio.shopping.app.base.list.IUpdateAble;
import com.valrivio.shopping.app.utils.BaseUtils;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.Parcels;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

@Parcel
public class Purchase implements IUpdateAble {

    /**
     * A short localized date format in the zone the device had when the class was loaded; every
     * *Formatted getter except getCreatedAtFormatted uses it.
     */
    private static final DateTimeFormatter sFormat = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withZone(ZoneId.systemDefault());
    public static final String PURCHASE_KEY = "PURCHASE_KEY";

    @SerializedName(Metadata.CONFIRMED_AT)
    ZonedDateTime mConfirmedAt;

    @SerializedName(Metadata.CREATED_AT)
    ZonedDateTime mCreatedAt;

    @SerializedName(Metadata.CLOSED_FOR_BUYER_AT)
    ZonedDateTime mClosedForSellerAt;

    @SerializedName(Metadata.ID)
    long                mId;

    @SerializedName(Metadata.IMAGE)
    String              mImageUrl;

    @SerializedName(Metadata.ITEMS_COUNT)
    int                 mAmount;

    @SerializedName(Metadata.MARKED_AS_PAID_AT)
    ZonedDateTime       mMarkedAsPaidAt;

    @SerializedName(Metadata.RATED_BY_BUYER_AT)
    ZonedDateTime       mRatedBySellerAt;

    @SerializedName(Metadata.SENT_AT)
    ZonedDateTime       mSentAt;

    @SerializedName(Metadata.STATUS)
    OrderPurchaseStatus mStatus;

    @SerializedName(Metadata.TOTAL_PRICE)
    Price               mTotalPrice;

    @SerializedName(Metadata.SHOP)
    PurchaseShop        mShop;

    public ZonedDateTime getCreatedAt() {
        return mCreatedAt;
    }

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public boolean clearAble() {
        return true;
    }

    @Override
    public Bundle getUpdateBundle() {
        final Bundle bundle = new Bundle();
        // Parcels.wrap puts the purchase into its Parcelable wrapper so the Bundle can hold it;
        // update reads it back with Parcels.unwrap under the same key.
        bundle.putParcelable(PURCHASE_KEY, Parcels.wrap(this));
        return bundle;
    }

    /**
     * Takes over the changed state from the purchase in the bundle.
     *
     * @return - {@code 0} if anything changed, {@code 1} otherwise.
     */
    @Override
    public int update(@NonNull final Bundle bundle) {
        if (!bundle.containsKey(PURCHASE_KEY)) {
            return NOTHING_CHANGED;
        }

        // Only status and the six timestamps are taken over below; id, price, shop, image and item
        // count keep their current values.
        final Purchase purchase = Parcels.unwrap(bundle.getParcelable(PURCHASE_KEY));
        // The code changes to UPDATED on the first difference, but the later checks still run so
        // every changed field is copied.
        int code = NOTHING_CHANGED;

        // Compared by getStatus() value rather than identity; a missing status counts as Unknown.
        if (!getStatus().getStatus().equals(purchase.getStatus().getStatus())) {
            mStatus = purchase.mStatus;
            code = UPDATED;
        }

        // Whenever BaseUtils.equalsNotNull reports the pair as differing, the incoming value
        // replaces the local one, even a null.
        if (!BaseUtils.equalsNotNull(mCreatedAt, purchase.mCreatedAt)) {
            mCreatedAt = purchase.mCreatedAt;
            code = UPDATED;
        }

        if (!BaseUtils.equalsNotNull(mConfirmedAt, purchase.mConfirmedAt)) {
            mConfirmedAt = purchase.mConfirmedAt;
            code = UPDATED;
        }

        if (!BaseUtils.equalsNotNull(mMarkedAsPaidAt, purchase.mMarkedAsPaidAt)) {
            mMarkedAsPaidAt = purchase.mMarkedAsPaidAt;
            code = UPDATED;
        }

        if (!BaseUtils.equalsNotNull(mSentAt, purchase.mSentAt)) {
            mSentAt = purchase.mSentAt;
            code = UPDATED;
        }

        if (!BaseUtils.equalsNotNull(mRatedBySellerAt, purchase.mRatedBySellerAt)) {
            mRatedBySellerAt = purchase.mRatedBySellerAt;
            code = UPDATED;
        }

        if (!BaseUtils.equalsNotNull(mClosedForSellerAt, purchase.mClosedForSellerAt)) {
            mClosedForSellerAt = purchase.mClosedForSellerAt;
            code = UPDATED;
        }

        return code;
    }

    public Price getTotalPrice() {
        return mTotalPrice;
    }

    public PurchaseShop getShop() {
        return mShop;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getCreatedAtFormatted() {
        // Unlike the other *Formatted getters, this one builds a medium-style formatter on each
        // call; mCreatedAt must be set or the call throws NullPointerException.
        return getCreatedAt().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withZone(ZoneId.systemDefault()));
    }

    public OrderPurchaseStatus getStatus() {
        // Callers never get null back: a purchase without a status reports Unknown.
        return mStatus == null ? OrderPurchaseStatus.Unknown : mStatus;
    }

    /**
     * This is only for Purchases. This method return {@code true} when is closed otherwise {@code false}.
     *
     * @return - closed for {@code seller} for {@link Purchase}, {@code false} otherwise.
     */
    public boolean isClosed() {
        // The timestamp alone decides, as in the other is* checks; the stored mStatus is not
        // consulted.
        return mClosedForSellerAt != null;
    }

    /**
     * This is only for Purchases. This method return {@code true} when is rated otherwise {@code false}.
     *
     * @return - rated by {@code seller} for {@link Purchase}, {@code false} otherwise.
     */
    public boolean isRated() {
        return mRatedBySellerAt != null;
    }

    /**
     * Returns the status if the order item is sent or not.
     *
     * @return - is sent.
     */
    public boolean isSent() {
        return mSentAt != null;
    }

    public boolean isConfirmed() {
        return mConfirmedAt != null;
    }

    public boolean isPaid() {
        return mMarkedAsPaidAt != null;
    }

    public String getConfirmedAtFormatted() {
        // Requires mConfirmedAt to be set, as checked by isConfirmed(), since formatting null
        // throws NullPointerException. The four getters below follow the same rule with their own
        // is* check.
        return mConfirmedAt.format(sFormat);
    }

    public String getPaidAtFormatted() {
        return mMarkedAsPaidAt.format(sFormat);
    }

    public String getRatedAtFormatted() {
        return mRatedBySellerAt.format(sFormat);
    }

    public String getSentAtFormatted() {
        return mSentAt.format(sFormat);
    }

    public String getClosedAtFormatted() {
        return mClosedForSellerAt.format(sFormat);
    }

    public int getAmount() {
        return mAmount;
    }

    @Override
    public String toString() {
        return "Purchase{" +
                "mImageUrl='" + mImageUrl + '\'' +
                ", mId=" + mId +
                ", mCreatedAt=" + mCreatedAt +
                ", mStatus=" + mStatus +
                ", mTotalPrice=" + mTotalPrice +
                '}';
    }

    /**
     * Returns the latest state of the purchase, derived from its timestamps.
     *
     * @return - Returns the latest state of the purchase.
     */
    public OrderPurchaseStatus getLatestState() {
        // Checks run from the most advanced state down and the first match wins, so a closed
        // timestamp outranks all others.
        if (isClosed()) {
            return OrderPurchaseStatus.CLOSED;
        }

        // A later stage counts only if it is strictly after every earlier stage that is set.
        // Example: confirmed 09:00, sent 10:00, not paid or rated, so the rated test fails and the
        // sent test passes, giving SENT. If paid were 11:00, sent is not after paid, and
        // MARK_AS_PAID is returned.
        if (isRated() && notNullAndAfter(mRatedBySellerAt, mConfirmedAt) && notNullAndAfter(mRatedBySellerAt, mSentAt) && notNullAndAfter(mRatedBySellerAt, mMarkedAsPaidAt)) {
            return OrderPurchaseStatus.RATED;
        }

        if (isSent() && notNullAndAfter(mSentAt, mConfirmedAt) && notNullAndAfter(mSentAt, mMarkedAsPaidAt)) {
            return OrderPurchaseStatus.SENT;
        }

        if (isPaid() && notNullAndAfter(mMarkedAsPaidAt, mConfirmedAt)) {
            return OrderPurchaseStatus.MARK_AS_PAID;
        }

        if (isConfirmed()) {
            return OrderPurchaseStatus.CONFIRMED;
        }

        // A purchase with none of these timestamps set counts as NEW.
        return OrderPurchaseStatus.NEW;
    }

    private boolean notNullAndAfter(final ZonedDateTime target, final ZonedDateTime base) {
        // Returns true when base is unset; otherwise target must be set and strictly later, so
        // equal times return false.
        return ((base == null || (target != null && target.isAfter(base))));
    }

    /**
     * JSON keys for the SerializedName annotations above; PurchaseDetails declares its own
     * Metadata, which hides this one inside that class.
     */
    interface Metadata {

        String CREATED_AT = "created_at";

        String ID = "id";

        String IMAGE = "image";

        String SHOP = "shop";

        String ITEMS_COUNT = "items_count";

        String MARKED_AS_PAID_AT = "marked_as_paid_at";

        String RATED_BY_BUYER_AT = "rated_by_buyer_at";

        String SENT_AT = "sent_at";

        String CONFIRMED_AT = "confirmed_at";

        String STATUS = "status";

        String CLOSED_FOR_BUYER_AT = "closed_for_buyer_at";

        String TOTAL_PRICE = "total_price";

    }

}
