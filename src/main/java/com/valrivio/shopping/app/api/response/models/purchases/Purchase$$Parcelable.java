/*
 * Flattens a Purchase into an Android Parcel and rebuilds it, through the Parceler ParcelWrapper
 * contract. writeToParcel and the CREATOR each start a fresh IdentityCollection and pass it to the
 * static write and read. The nested price and shop wrappers share that collection. write and read
 * must visit the fields in exactly the same order, because a field moved on one side only shifts
 * every later read onto the wrong bytes.
 */
package com.valrivio.shopping.app.api.response.models.purchases;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.common.Price$$Parcelable;
import com.valrivio.shopping.app.api.response.models.messages.OrderPurchaseStatus;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.threeten.bp.ZonedDateTime;

public class Purchase$$Parcelable implements Parcelable, ParcelWrapper<Purchase> {

  private Purchase purchase$$0;

  public Purchase$$Parcelable(Purchase purchase) {
    this.purchase$$0 = purchase;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(purchase$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Purchase purchase, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an object not yet written in this pass; any other value is the key it
    // was first stored under, and then only that key is written.
    int identity = identityMap.getKey(purchase);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put assigns the next key, and it is written ahead of the fields so read can tell a new
      // object from a repeat.
      parcel.writeInt(identityMap.put(purchase));
      Price$$Parcelable.write(purchase.mTotalPrice, parcel, flags, identityMap);
      parcel.writeString(purchase.mImageUrl);
      parcel.writeSerializable(purchase.mRatedBySellerAt);
      parcel.writeInt(purchase.mAmount);
      PurchaseShop$$Parcelable.write(purchase.mShop, parcel, flags, identityMap);
      parcel.writeSerializable(purchase.mSentAt);
      OrderPurchaseStatus status = purchase.mStatus;
      // The enum travels as its constant name, and null as a null string, so read can restore
      // null.
      parcel.writeString(status == null ? null : status.name());
      parcel.writeSerializable(purchase.mClosedForSellerAt);
      parcel.writeLong(purchase.mId);
      parcel.writeSerializable(purchase.mConfirmedAt);
      parcel.writeSerializable(purchase.mMarkedAsPaidAt);
      parcel.writeSerializable(purchase.mCreatedAt);
    }
  }

  @Override
  public Purchase getParcel() {
    return purchase$$0;
  }

  public static final Parcelable.Creator<Purchase$$Parcelable> CREATOR = new Creator<Purchase$$Parcelable>() {
    @Override
    public Purchase$$Parcelable[] newArray(int size) {
      return new Purchase$$Parcelable[size];
    }

    @Override
    public Purchase$$Parcelable createFromParcel(Parcel parcel) {
      return new Purchase$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  public static Purchase read(Parcel parcel, IdentityCollection identityMap) {
    // The first int is either a back-reference to an object already rebuilt in this pass or the
    // key of a new one whose fields follow.
    int identity = parcel.readInt();
    boolean contains = identityMap.containsKey(identity);
    if (contains) {
      // A key that is still only reserved belongs to an object whose fields are still being read,
      // so it cannot be handed out.
      if (identityMap.isReserved(identity))  throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (Purchase) identityMap.get(identity);
    } else {
      // The new instance sits in a reserved slot while its fields are read with the shared
      // collection, and it is filed under the written key only after every field is set.
      int reservation = identityMap.reserve();
      Purchase purchase = new Purchase();
      identityMap.put(reservation, purchase);
      purchase.mTotalPrice = Price$$Parcelable.read(parcel, identityMap);
      purchase.mImageUrl = parcel.readString();
      purchase.mRatedBySellerAt = (ZonedDateTime) parcel.readSerializable();
      purchase.mAmount = parcel.readInt();
      purchase.mShop = PurchaseShop$$Parcelable.read(parcel, identityMap);
      purchase.mSentAt = (ZonedDateTime) parcel.readSerializable();
      String status = parcel.readString();
      // Enum.valueOf throws IllegalArgumentException if the parcel holds a name that
      // OrderPurchaseStatus does not declare.
      purchase.mStatus = status == null ? null : Enum.valueOf(OrderPurchaseStatus.class, status);
      purchase.mClosedForSellerAt = (ZonedDateTime) parcel.readSerializable();
      purchase.mId = parcel.readLong();
      purchase.mConfirmedAt = (ZonedDateTime) parcel.readSerializable();
      purchase.mMarkedAsPaidAt = (ZonedDateTime) parcel.readSerializable();
      purchase.mCreatedAt = (ZonedDateTime) parcel.readSerializable();
      identityMap.put(identity, purchase);
      return purchase;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
