/*
 * Parceler wrapper that writes a BigTextStyle's three strings into a Parcel and rebuilds the
 * object from one. write and read share an identity scheme, so an instance met earlier in the same
 * parcel is written only as its id and read back as the same object. Both must keep the same field
 * order.
 */
package com.valrivio.shopping.app.push.fcm.payload.styles;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Generated code from Parceler. Do not modify!
public class BigTextStyle$$Parcelable
    implements Parcelable, ParcelWrapper<BigTextStyle> {

  private BigTextStyle bigTextStyle$$0;

  public BigTextStyle$$Parcelable(BigTextStyle bigTextStyle$$2) {
    bigTextStyle$$0 = bigTextStyle$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(bigTextStyle$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(BigTextStyle bigTextStyle$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey returns -1 for an instance not yet written in this parcel.
    int identity$$0 = identityMap$$0.getKey(bigTextStyle$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // The new id is written before the fields so read can register the instance under it.
      parcel$$1.writeInt(identityMap$$0.put(bigTextStyle$$1));
      // The field order is summary, text, then title; read takes them in this exact order.
      parcel$$1.writeString(bigTextStyle$$1.mBigSummaryText);
      parcel$$1.writeString(bigTextStyle$$1.mBigText);
      parcel$$1.writeString(bigTextStyle$$1.mBigContentTitle);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public BigTextStyle getParcel() {
    return bigTextStyle$$0;
  }

  public static final Parcelable.Creator<BigTextStyle$$Parcelable> CREATOR = new Creator<BigTextStyle$$Parcelable>() {
    @Override
    public BigTextStyle$$Parcelable createFromParcel(Parcel parcel$$2) {
      // A fresh IdentityCollection per parcel, because the ids only have meaning within one
      // parcel.
      return new BigTextStyle$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public BigTextStyle$$Parcelable[] newArray(int size) {
      return new BigTextStyle$$Parcelable[size];
    }
  };

  public static BigTextStyle read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A reserved id marks an instance still being read, so seeing it again means a reference
      // loop.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (BigTextStyle) identityMap$$1.get(identity$$1);
    }
    // The instance is registered under a reserved key before its fields are read, so a nested
    // reference to it can be detected.
    int key$$0 = identityMap$$1.reserve();
    BigTextStyle bigTextStyle$$3 = new BigTextStyle();
    identityMap$$1.put(key$$0, bigTextStyle$$3);
    bigTextStyle$$3.mBigSummaryText = parcel$$3.readString();
    bigTextStyle$$3.mBigText = parcel$$3.readString();
    bigTextStyle$$3.mBigContentTitle = parcel$$3.readString();
    // Registers the instance under the parcel's id so later references to that id return this same
    // object.
    identityMap$$1.put(identity$$1, bigTextStyle$$3);
    return bigTextStyle$$3;
  }
}
