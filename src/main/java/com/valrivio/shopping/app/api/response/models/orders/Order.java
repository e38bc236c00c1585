/*
 * Models an order received as JSON through the Gson-annotated fields and passed between components
 * with Parceler. Its timestamps mark each step: creation, confirmation, payment mark, shipping,
 * rating and closing. The is* checks test these timestamps for null, and getLatestState weighs
 * them into one status. getUpdateBundle packs a copy into a Bundle under ORDER_KEY, and update
 * reads such a bundle to merge the status and the six timestamps into this instance, reporting
 * whether anything changed.
 */
package com.valrivio.shopping.app.api.response.models.orders;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.valrivio.shopping.app.api.response.models.common.Buyer;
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
public class Order implements IUpdateAble {

  public static final String ORDER_KEY = "ORDER_KEY";
  /**
   * Shared short localized-date formatter, fixed to the device zone read when the class loads; it
   * is used by the *AtFormatted methods except getCreatedAtFormatted.
   */
  private static final DateTimeFormatter sFormat = DateTimeFormatter
      .ofLocalizedDate(FormatStyle.SHORT)
      .withZone(ZoneId.systemDefault());

  @SerializedName("id") long mId;
  @SerializedName("status") OrderPurchaseStatus mOrderStatus;
  @SerializedName("total_price") Price mTotalPrice;
  @SerializedName("created_at") ZonedDateTime mCreatedAt;
  @SerializedName("marked_as_paid_at") ZonedDateTime mMarkedAsPaidAt;
  @SerializedName("confirmed_at") ZonedDateTime mConfirmedAt;
  @SerializedName("closed_for_seller_at") ZonedDateTime mClosedForSellerAt;
  @SerializedName("rated_by_seller_at") ZonedDateTime mRatedBySellerAt;
  @SerializedName("sent_at") ZonedDateTime mSentAt;
  @SerializedName("buyer") Buyer mBuyer;
  @SerializedName("image") String mImageUrl;
  @SerializedName("items_count") int mAmount;

  public ZonedDateTime getCreatedAt() {
    return mCreatedAt;
  }

  @Override
  public long getId() {
    return mId;
  }

  public Buyer getBuyer() {
    return mBuyer;
  }

  public String getImageUrl() {
    return mImageUrl;
  }

  public Price getTotalPrice() {
    return mTotalPrice;
  }

  /**
   * A missing status reads as Unknown, so callers and update can compare statuses without null
   * checks.
   */
  public OrderPurchaseStatus getStatus() {
    return mOrderStatus == null ? OrderPurchaseStatus.Unknown : mOrderStatus;
  }

  /**
   * Builds a medium-style formatter on each call; mCreatedAt must be non-null, or format throws
   * NullPointerException.
   */
  public String getCreatedAtFormatted() {
    return getCreatedAt().format(DateTimeFormatter
        .ofLocalizedDate(FormatStyle.MEDIUM)
        .withZone(ZoneId.systemDefault()));
  }

  public boolean isClosed() {
    return mClosedForSellerAt != null;
  }

  public boolean isRated() {
    return mRatedBySellerAt != null;
  }

  public boolean isSent() {
    return mSentAt != null;
  }

  public boolean isConfirmed() {
    return mConfirmedAt != null;
  }

  public boolean isPaid() {
    return mMarkedAsPaidAt != null;
  }

  /**
   * Each of these requires its timestamp to be set, so check the matching is* method first;
   * calling format on a null field throws.
   */
  public String getConfirmedAtFormatted() {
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

  @Override public String toString() {
    return "Order{"
        + "mOrderStatus=" + mOrderStatus
        + ", mCreatedAt=" + mCreatedAt
        + ", mId=" + mId
        + ", mTotalPrice=" + mTotalPrice
        + ", mImageUrl='" + mImageUrl + '\''
        + '}';
  }

  @Override public Bundle getUpdateBundle() {
    final Bundle bundle = new Bundle();
    bundle.putParcelable(ORDER_KEY, Parcels.wrap(this));
    return bundle;
  }

  /**
   * Only the status and the six timestamps are merged; id, price, buyer, image and item count keep
   * their current values. Any differing field turns the result into UPDATED.
   */
  @Override public int update(@NonNull final Bundle bundle) {
    if (bundle.containsKey(ORDER_KEY)) {
      final Order order = Parcels.unwrap(bundle.getParcelable(ORDER_KEY));
      int changes = NOTHING_CHANGED;
      // Compares statuses through getStatus, so null on either side counts as Unknown, but it
      // copies the raw field, so a null can be copied over a set status.
      if (!getStatus().getStatus().equals(order.getStatus().getStatus())) {
        mOrderStatus = order.mOrderStatus;
        changes = UPDATED;
      }
      if (!BaseUtils.equalsNotNull(mCreatedAt, order.mCreatedAt)) {
        mCreatedAt = order.mCreatedAt;
        changes = UPDATED;
      }
      if (!BaseUtils.equalsNotNull(mConfirmedAt, order.mConfirmedAt)) {
        mConfirmedAt = order.mConfirmedAt;
        changes = UPDATED;
      }
      if (!BaseUtils.equalsNotNull(mMarkedAsPaidAt, order.mMarkedAsPaidAt)) {
        mMarkedAsPaidAt = order.mMarkedAsPaidAt;
        changes = UPDATED;
      }
      if (!BaseUtils.equalsNotNull(mSentAt, order.mSentAt)) {
        mSentAt = order.mSentAt;
        changes = UPDATED;
      }
      if (!BaseUtils.equalsNotNull(mRatedBySellerAt, order.mRatedBySellerAt)) {
        mRatedBySellerAt = order.mRatedBySellerAt;
        changes = UPDATED;
      }
      if (!BaseUtils.equalsNotNull(mClosedForSellerAt, order.mClosedForSellerAt)) {
        mClosedForSellerAt = order.mClosedForSellerAt;
        changes = UPDATED;
      }
      return changes;
    }
    return NOTHING_CHANGED;
  }

  /**
   * Closed wins outright; otherwise a later step counts only if its time is strictly after every
   * earlier step that is set. For example, with sent at 11:00 and rated at 10:00 the rated check
   * fails, and if sent also follows confirmed and paid the result is SENT.
   */
  public OrderPurchaseStatus getLatestState() {
    if (isClosed()) {
      return OrderPurchaseStatus.CLOSED;
    }
    if (isRated()
        && notNullAndAfter(mRatedBySellerAt, mConfirmedAt)
        && notNullAndAfter(mRatedBySellerAt, mSentAt)
        && notNullAndAfter(mRatedBySellerAt, mMarkedAsPaidAt)) {
      return OrderPurchaseStatus.RATED;
    } else if (isSent()
        && notNullAndAfter(mSentAt, mConfirmedAt)
        && notNullAndAfter(mSentAt, mMarkedAsPaidAt)) {
      return OrderPurchaseStatus.SENT;
    } else if (isPaid()
        && notNullAndAfter(mMarkedAsPaidAt, mConfirmedAt)) {
      return OrderPurchaseStatus.MARK_AS_PAID;
    } else if (isConfirmed()) {
      return OrderPurchaseStatus.CONFIRMED;
    }
    // Reached only when no step matched and mConfirmedAt is null.
    return OrderPurchaseStatus.NEW;
  }

  /**
   * True when the dependency is unset; otherwise the parent must be set and strictly later, so
   * equal timestamps do not count as after.
   */
  private boolean notNullAndAfter(final ZonedDateTime parent, final ZonedDateTime dependency) {
    return dependency == null || parent != null && parent.isAfter(dependency);
  }

  /**
   * Lists the same JSON key names that the field annotations spell out as literals.
   */
  interface Metadata {
    String ID = "id";
    String STATUS = "status";
    String TOTAL_PRICE = "total_price";
    String CREATED_AT = "created_at";
    String CONFIRMED_AT = "confirmed_at";
    String MARKED_AS_PAID_AT = "marked_as_paid_at";
    String CLOSED_FOR_SELLER_AT = "closed_for_seller_at";
    String SENT_AT = "sent_at";
    String IMAGE = "image";
    String BUYER = "buyer";
    String ITEMS_COUNT = "items_count";
    String RATED_BY_SELLER_AT = "rated_by_seller_at";
  }

  /**
   * Returns true, and getItemType returns 0, for every order; what these values mean is defined by
   * IUpdateAble.
   */
  @Override
  public boolean clearAble() {
    return true;
  }

  @Override
  public int getItemType() {
    return 0;
  }
}
