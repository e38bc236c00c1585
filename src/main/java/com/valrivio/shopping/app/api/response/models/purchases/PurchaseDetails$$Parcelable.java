/*
 * Flattens a PurchaseDetails into an Android Parcel and rebuilds it, covering both its own fields
 * and those inherited from Purchase. It uses the same identity-key scheme as the Purchase wrapper.
 * The detail fields go first, then the order-item list, then the inherited fields in the order the
 * Purchase wrapper uses. That wrapper is not called here; its steps are repeated. write and read
 * must stay in lockstep, and a field added to either model class is carried only once both methods
 * below gain it at the same position.
 */
package com.valrivio.shopping.app.api.response.models.purchases;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.common.Address$$Parcelable;
import com.valrivio.shopping.app.api.response.models.common.OrderItem;
import com.valrivio.shopping.app.api.response.models.common.OrderItem$$Parcelable;
import com.valrivio.shopping.app.api.response.models.common.PaymentMethod$$Parcelable;
import com.valrivio.shopping.app.api.response.models.common.Price$$Parcelable;
import com.valrivio.shopping.app.api.response.models.common.ValidationPair$$Parcelable;
import com.valrivio.shopping.app.api.response.models.messages.OrderPurchaseStatus;
import com.valrivio.shopping.app.api.response.models.shop.Rating$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.threeten.bp.ZonedDateTime;

public class PurchaseDetails$$Parcelable implements Parcelable, ParcelWrapper<PurchaseDetails> {

  private PurchaseDetails purchaseDetails$$0;

  public PurchaseDetails$$Parcelable(PurchaseDetails details) {
    this.purchaseDetails$$0 = details;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(purchaseDetails$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(PurchaseDetails details, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this object has not been written in the current pass; any other key is written on
    // its own as a back-reference.
    int identity = identityMap.getKey(details);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(details));
      // Nested objects go through their own wrappers with this same identityMap, so keys stay
      // unique across the whole parcel.
      Price$$Parcelable.write(details.mPaidPriceViaCoupon, parcel, flags, identityMap);
      Price$$Parcelable.write(details.mAdjustmentCents, parcel, flags, identityMap);
      Address$$Parcelable.write(details.mShippingAddress, parcel, flags, identityMap);
      Address$$Parcelable.write(details.mInvoiceAddress, parcel, flags, identityMap);
      parcel.writeString(details.mAdjustmentReason);
      PaymentMethod$$Parcelable.write(details.mPaymentMethod, parcel, flags, identityMap);
      Rating$$Parcelable.write(details.mSellerRating, parcel, flags, identityMap);
      Price$$Parcelable.write(details.mTotalShipping, parcel, flags, identityMap);
      Rating$$Parcelable.write(details.mBuyerRating, parcel, flags, identityMap);
      Price$$Parcelable.write(details.mCouponDiscount, parcel, flags, identityMap);
      // a size of -1 marks a missing list
      if (details.mOrderItems == null) {
        parcel.writeInt(-1);
      } else {
        // The count tells read how many items follow, and the items are written in iteration
        // order. An empty list writes 0 and comes back as an empty list, not null.
        parcel.writeInt(details.mOrderItems.size());
        for (OrderItem item : details.mOrderItems) {
          OrderItem$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      ValidationPair$$Parcelable.write(details.mRatingCommentValidation, parcel, flags, identityMap);
      Price$$Parcelable.write(details.mTotalPrice, parcel, flags, identityMap);
      parcel.writeString(details.mImageUrl);
      parcel.writeSerializable(details.mRatedBySellerAt);
      parcel.writeInt(details.mAmount);
      PurchaseShop$$Parcelable.write(details.mShop, parcel, flags, identityMap);
      parcel.writeSerializable(details.mSentAt);
      OrderPurchaseStatus status = details.mStatus;
      parcel.writeString(status == null ? null : status.name());
      parcel.writeSerializable(details.mClosedForSellerAt);
      parcel.writeLong(details.mId);
      parcel.writeSerializable(details.mConfirmedAt);
      parcel.writeSerializable(details.mMarkedAsPaidAt);
      parcel.writeSerializable(details.mCreatedAt);
    }
  }

  @Override
  public PurchaseDetails getParcel() {
    return purchaseDetails$$0;
  }

  public static final Parcelable.Creator<PurchaseDetails$$Parcelable> CREATOR = new Creator<PurchaseDetails$$Parcelable>() {
    @Override
    public PurchaseDetails$$Parcelable[] newArray(int size) {
      return new PurchaseDetails$$Parcelable[size];
    }

    @Override
    public PurchaseDetails$$Parcelable createFromParcel(Parcel parcel) {
      return new PurchaseDetails$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  public static PurchaseDetails read(Parcel parcel, IdentityCollection identityMap) {
    // Either a back-reference to an object already rebuilt in this pass or the key of a new object
    // whose fields follow.
    int identity = parcel.readInt();
    boolean contains = identityMap.containsKey(identity);
    if (contains) {
      // A key still only reserved belongs to an object whose fields are still being read, so it
      // cannot be returned.
      if (identityMap.isReserved(identity))  throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (PurchaseDetails) identityMap.get(identity);
    } else {
      // The instance is held in a reserved slot while its nested fields are read with the shared
      // collection.
      int reservation = identityMap.reserve();
      PurchaseDetails details = new PurchaseDetails();
      identityMap.put(reservation, details);
      details.mPaidPriceViaCoupon = Price$$Parcelable.read(parcel, identityMap);
      details.mAdjustmentCents = Price$$Parcelable.read(parcel, identityMap);
      details.mShippingAddress = Address$$Parcelable.read(parcel, identityMap);
      details.mInvoiceAddress = Address$$Parcelable.read(parcel, identityMap);
      details.mAdjustmentReason = parcel.readString();
      details.mPaymentMethod = PaymentMethod$$Parcelable.read(parcel, identityMap);
      details.mSellerRating = Rating$$Parcelable.read(parcel, identityMap);
      details.mTotalShipping = Price$$Parcelable.read(parcel, identityMap);
      details.mBuyerRating = Rating$$Parcelable.read(parcel, identityMap);
      details.mCouponDiscount = Price$$Parcelable.read(parcel, identityMap);
      int size = parcel.readInt();
      ArrayList<OrderItem> items;
      // Any negative count, not only -1, reads back as a null list.
      if (size < 0) {
        items = null;
      } else {
        // Presized to the written count; each item read consumes exactly what the matching
        // OrderItem write produced, in the same order.
        items = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
          items.add(OrderItem$$Parcelable.read(parcel, identityMap));
        }
      }
      details.mOrderItems = items;
      details.mRatingCommentValidation = ValidationPair$$Parcelable.read(parcel, identityMap);
      details.mTotalPrice = Price$$Parcelable.read(parcel, identityMap);
      details.mImageUrl = parcel.readString();
      details.mRatedBySellerAt = (ZonedDateTime) parcel.readSerializable();
      details.mAmount = parcel.readInt();
      details.mShop = PurchaseShop$$Parcelable.read(parcel, identityMap);
      details.mSentAt = (ZonedDateTime) parcel.readSerializable();
      String status = parcel.readString();
      // The enum is restored from its constant name; a name OrderPurchaseStatus does not declare
      // makes Enum.valueOf throw IllegalArgumentException.
      details.mStatus = status == null ? null : Enum.valueOf(OrderPurchaseStatus.class, status);
      details.mClosedForSellerAt = (ZonedDateTime) parcel.readSerializable();
      details.mId = parcel.readLong();
      details.mConfirmedAt = (ZonedDateTime) parcel.readSerializable();
      details.mMarkedAsPaidAt = (ZonedDateTime) parcel.readSerializable();
      details.mCreatedAt = (ZonedDateTime) parcel.readSerializable();
      // Filed under the written key only after every field is set; until then only the reservation
      // holds it.
      identityMap.put(identity, details);
      return details;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
