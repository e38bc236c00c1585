/*
 * Moves a SellerReturnPolicy in and out of an Android Parcel. The instance method writeToParcel
 * and CREATOR each create their own IdentityCollection and delegate to the static write and read,
 * which track identities so a repeated object is written once and restored as one shared instance.
 * On the wire, an instance is an int identity, then title, then text. read depends on that exact
 * order.
 */
package com.valrivio.shopping.app.api.response.models.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SellerReturnPolicy$$Parcelable implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy> {

/**
 * Model held by this wrapper; getParcel returns this same reference.
 */
private com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy sellerReturnPolicy$$0;

public SellerReturnPolicy$$Parcelable(com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy sellerReturnPolicy$$2) {
  this.sellerReturnPolicy$$0 = sellerReturnPolicy$$2;
}

@Override
public int describeContents() {
  return  0;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(sellerReturnPolicy$$0, parcel$$0, flags, new IdentityCollection());
}

public static void write(com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy sellerReturnPolicy$$2, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
  // A result of -1 means this collection has not seen the instance yet. A known instance is
  // written as its identity only, with no fields after it.
  int identity$$0 = identityMap$$0 .getKey(sellerReturnPolicy$$2);
  if (identity$$0 != -1) {
    parcel$$1 .writeInt(identity$$0);
  } else {
    // put records the instance and returns its new identity, which precedes the fields so read can
    // register the rebuilt object under the same number.
    identity$$0 = identityMap$$0 .put(sellerReturnPolicy$$2);
    parcel$$1 .writeInt(identity$$0);
    // Title must precede text here, just as read assigns mTitle before mText.
    parcel$$1 .writeString(sellerReturnPolicy$$2.mTitle);
    parcel$$1 .writeString(sellerReturnPolicy$$2.mText);
  }
}

@Override
public com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy getParcel() {
  return sellerReturnPolicy$$0;
}

public static final Parcelable.Creator<com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy$$Parcelable> CREATOR = new Parcelable.Creator<com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy$$Parcelable>() {


    @Override
    public com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy$$Parcelable createFromParcel(
        Parcel parcel$$3) {
      // Every unparcel starts with an empty collection, so identities are only resolved within
      // this one parcel.
      return new com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy$$Parcelable(
          read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy$$Parcelable[] newArray(
        int size) {
      return new com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy$$Parcelable[size];
    }
};

public static com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy read(android.os.Parcel parcel$$4, org.parceler.IdentityCollection identityMap$$1) {
  int identity$$1 = parcel$$4 .readInt();
  if (identityMap$$1 .containsKey(identity$$1)) {
    // A reserved identity belongs to an object still being built, and returning it would expose a
    // half-filled instance.
    if (identityMap$$1 .isReserved(identity$$1)) {
      throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    }
    return (com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy) identityMap$$1 .get(identity$$1);
  }
  // Reserving and storing the empty instance first lets references inside its own fields resolve
  // to it while it is being read.
  int key$$0 = identityMap$$1 .reserve();
  com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy sellerReturnPolicy$$1 = new com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy();
  identityMap$$1 .put(key$$0, sellerReturnPolicy$$1);
  sellerReturnPolicy$$1 .mTitle = parcel$$4 .readString();
  sellerReturnPolicy$$1 .mText = parcel$$4 .readString();
  identityMap$$1 .put(identity$$1, sellerReturnPolicy$$1);
  return sellerReturnPolicy$$1;
}

}
