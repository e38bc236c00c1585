/*
 * Parceler wrapper that writes a BigPictureStyle's four strings into a Parcel and rebuilds the
 * object from one. write and read share an identity scheme: an instance met before in the same
 * parcel is written only as its id and read back as the same object. The order in which write puts
 * the fields must match the order in which read takes them.
 */
package com.valrivio.shopping.app.push.fcm.payload.styles;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Generated code from Parceler. Do not modify!
public class BigPictureStyle$$Parcelable
    implements Parcelable, ParcelWrapper<BigPictureStyle> {

  private BigPictureStyle bigPictureStyle$$0;

  public BigPictureStyle$$Parcelable(BigPictureStyle bigPictureStyle$$2) {
    bigPictureStyle$$0 = bigPictureStyle$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(bigPictureStyle$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(BigPictureStyle bigPictureStyle$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey returns -1 for an instance not yet written in this parcel.
    int identity$$0 = identityMap$$0.getKey(bigPictureStyle$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // put assigns a new id, which is written ahead of the fields so read can register the
      // instance under it.
      parcel$$1.writeInt(identityMap$$0.put(bigPictureStyle$$1));
      // The field order is large icon, summary, big picture, then title; read expects exactly this
      // order.
      parcel$$1.writeString(bigPictureStyle$$1.mUrlLargeIcon);
      parcel$$1.writeString(bigPictureStyle$$1.mSummaryText);
      parcel$$1.writeString(bigPictureStyle$$1.mUrlBigPicture);
      parcel$$1.writeString(bigPictureStyle$$1.mBigContentTitle);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public BigPictureStyle getParcel() {
    return bigPictureStyle$$0;
  }

  public static final Parcelable.Creator<BigPictureStyle$$Parcelable> CREATOR = new Creator<BigPictureStyle$$Parcelable>() {
    @Override
    public BigPictureStyle$$Parcelable createFromParcel(Parcel parcel$$2) {
      // Each parcel gets a fresh IdentityCollection, so ids only have meaning within one parcel.
      return new BigPictureStyle$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public BigPictureStyle$$Parcelable[] newArray(int size) {
      return new BigPictureStyle$$Parcelable[size];
    }
  };

  public static BigPictureStyle read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A reserved id belongs to an instance whose fields are still being read, so meeting it
      // again means a reference loop.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (BigPictureStyle) identityMap$$1.get(identity$$1);
    }
    // The new instance is registered under a reserved key before its fields are read, so a nested
    // reference to it can be detected.
    int key$$0 = identityMap$$1.reserve();
    BigPictureStyle bigPictureStyle$$3 = new BigPictureStyle();
    identityMap$$1.put(key$$0, bigPictureStyle$$3);
    bigPictureStyle$$3.mUrlLargeIcon = parcel$$3.readString();
    bigPictureStyle$$3.mSummaryText = parcel$$3.readString();
    bigPictureStyle$$3.mUrlBigPicture = parcel$$3.readString();
    bigPictureStyle$$3.mBigContentTitle = parcel$$3.readString();
    // Registers the finished instance under the id read from the parcel, so later references to
    // that id return this object.
    identityMap$$1.put(identity$$1, bigPictureStyle$$3);
    return bigPictureStyle$$3;
  }
}
