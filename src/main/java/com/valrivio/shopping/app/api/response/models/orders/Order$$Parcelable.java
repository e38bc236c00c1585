/*
 * Writes an Order into an Android Parcel and reads it back, acting as the Parceler wrapper for
 * Order. Scalars, strings and ZonedDateTime values go straight into the parcel. The nested price
 * and buyer go through their own wrappers' static write and read with the same IdentityCollection,
 * so an instance referenced twice is sent once. read consumes values in exactly the sequence write
 * produces, so adding or reordering a field needs the same change in both.
 */
package com.valrivio.shopping.app.api.response.models.orders;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.common.Buyer$$Parcelable;
import com.valrivio.shopping.app.api.response.models.common.Price$$Parcelable;
import com.valrivio.shopping.app.api.response.models.messages.OrderPurchaseStatus;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Order$$Parcelable implements Parcelable, ParcelWrapper<Order> {

  private Order order;

  public Order$$Parcelable(Order order) {
    this.order = order;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(order, parcel, flags, new IdentityCollection());
  }

  public static void write(Order order, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A result of -1 means the order is seen for the first time: it gets a new key and its fields
    // follow; otherwise only the earlier key is written.
    int identity = identityMap.getKey(order);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(order));
      Price$$Parcelable.write(order.mTotalPrice, parcel, flags, identityMap);
      parcel.writeString(order.mImageUrl);
      // writeSerializable accepts null and readSerializable returns it, so unset timestamps need
      // no presence flag.
      parcel.writeSerializable(order.mRatedBySellerAt);
      parcel.writeInt(order.mAmount);
      parcel.writeSerializable(order.mSentAt);
      OrderPurchaseStatus orderPurchaseStatus = order.mOrderStatus;
      // The enum travels by constant name, or as a null string when unset, so reordering the
      // enum's constants does not change what is read back.
      parcel.writeString(orderPurchaseStatus == null ? null : orderPurchaseStatus.name());
      parcel.writeSerializable(order.mClosedForSellerAt);
      parcel.writeLong(order.mId);
      parcel.writeSerializable(order.mConfirmedAt);
      parcel.writeSerializable(order.mMarkedAsPaidAt);
      parcel.writeSerializable(order.mCreatedAt);
      Buyer$$Parcelable.write(order.mBuyer, parcel, flags, identityMap);
    }
  }

  @Override public Order getParcel() {
    return order;
  }

  public static Order read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Order) identityMap.get(identity);
    }
    // The instance is registered in the collection before its fields are read, then registered
    // again under the key from the parcel once it is complete.
    int key0 = identityMap.reserve();
    Order order = new Order();
    identityMap.put(key0, order);
    order.mTotalPrice = Price$$Parcelable.read(parcel, identityMap);
    order.mImageUrl = parcel.readString();
    order.mRatedBySellerAt = (org.threeten.bp.ZonedDateTime) parcel.readSerializable();
    order.mAmount = parcel.readInt();
    order.mSentAt = (org.threeten.bp.ZonedDateTime) parcel.readSerializable();
    String orderStatus = parcel.readString();
    // Enum.valueOf throws IllegalArgumentException when the stored name is no longer a constant of
    // OrderPurchaseStatus, for example after a rename.
    order.mOrderStatus = orderStatus == null ? null : Enum.valueOf(OrderPurchaseStatus.class, orderStatus);
    order.mClosedForSellerAt = (org.threeten.bp.ZonedDateTime) parcel.readSerializable();
    order.mId = parcel.readLong();
    order.mConfirmedAt = (org.threeten.bp.ZonedDateTime) parcel.readSerializable();
    order.mMarkedAsPaidAt = (org.threeten.bp.ZonedDateTime) parcel.readSerializable();
    order.mCreatedAt = (org.threeten.bp.ZonedDateTime) parcel.readSerializable();
    order.mBuyer = Buyer$$Parcelable.read(parcel, identityMap);
    identityMap.put(identity, order);
    return order;
  }

  public static final Parcelable.Creator<Order$$Parcelable> CREATOR
      = new Parcelable.Creator<Order$$Parcelable>() {
        @Override
        public Order$$Parcelable createFromParcel(Parcel parcel) {
          // Each top-level unparcel starts with an empty collection, so identity keys are local to
          // one parcel.
          return new Order$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Order$$Parcelable[] newArray(int size) {
          return new Order$$Parcelable[size];
        }
      };

  @Override
  public int describeContents() {
    return 0;
  }
}
