/*
 * Writes a RefinePaymentProperty into an Android Parcel and rebuilds it. An IdentityCollection
 * lets an instance met twice in one pass be written once and later referenced by its integer id.
 * CREATOR and the constructor wrap a single instance, while the static write and read do the work.
 * These two must keep the same order: id, then mKey as a string, then mMethod as an int.
 */
package com.valrivio.shopping.app.base.refine;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RefinePaymentProperty$$Parcelable implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.base.refine.RefinePaymentProperty> {

  public static final Parcelable.Creator<RefinePaymentProperty$$Parcelable> CREATOR = new Creator<RefinePaymentProperty$$Parcelable>() {
    @Override
    public RefinePaymentProperty$$Parcelable createFromParcel(Parcel parcel) {
      return new RefinePaymentProperty$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public RefinePaymentProperty$$Parcelable[] newArray(int size) {
      return new RefinePaymentProperty$$Parcelable[size];
    }
  };

  private com.valrivio.shopping.app.base.refine.RefinePaymentProperty refinePaymentProperty$$0;

  public RefinePaymentProperty$$Parcelable(com.valrivio.shopping.app.base.refine.RefinePaymentProperty refinePaymentProperty$$2) {
    refinePaymentProperty$$0 = refinePaymentProperty$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(refinePaymentProperty$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.valrivio.shopping.app.base.refine.RefinePaymentProperty refinePaymentProperty$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an instance not yet written; for an instance already written, only its
    // earlier id goes into the parcel.
    int identity = identityMap.getKey(refinePaymentProperty$$2);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(refinePaymentProperty$$2));
      parcel.writeString(refinePaymentProperty$$2.mKey);
      parcel.writeInt(refinePaymentProperty$$2.mMethod);
    }
  }

  @Override
  public com.valrivio.shopping.app.base.refine.RefinePaymentProperty getParcel() {
    return refinePaymentProperty$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static com.valrivio.shopping.app.base.refine.RefinePaymentProperty read(Parcel parcel, IdentityCollection identityMap) {
    // The first int is the id that write stored. A known id returns the instance already rebuilt,
    // while a reserved id means that instance is still being built, which the exception rejects.
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (com.valrivio.shopping.app.base.refine.RefinePaymentProperty) identityMap.get(identity);
      }
    }

    // The new object is registered under a reserved key before its fields are read, then stored
    // again under the id from the parcel so later references to that id resolve to it.
    int key = identityMap.reserve();
    com.valrivio.shopping.app.base.refine.RefinePaymentProperty refinePaymentProperty$$0 = new com.valrivio.shopping.app.base.refine.RefinePaymentProperty();
    identityMap.put(key, refinePaymentProperty$$0);
    refinePaymentProperty$$0.mKey = parcel.readString();
    int iss = parcel.readInt();
    refinePaymentProperty$$0.mMethod = iss;
    identityMap.put(identity, refinePaymentProperty$$0);
    return refinePaymentProperty$$0;
  }

}
