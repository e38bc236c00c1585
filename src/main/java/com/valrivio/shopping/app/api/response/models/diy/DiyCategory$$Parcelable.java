/*
 * Lets a DiyCategory travel through an Android Parcel, carrying its name, numeric id and slug.
 * writeToParcel and CREATOR each create a new IdentityCollection for the static write and read
 * methods. Through that collection, a category reached twice is written once and rebuilt as one
 * shared object. read consumes a string, an int and a string in the same order that write emits
 * them.
 */
package com.valrivio.shopping.app.api.response.models.diy;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DiyCategory$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.diy.DiyCategory>
{

  /**
   * The wrapped category; getParcel returns this reference as is.
   */
  private com.valrivio.shopping.app.api.response.models.diy.DiyCategory diyCategory$$0;

  public DiyCategory$$Parcelable(com.valrivio.shopping.app.api.response.models.diy.DiyCategory diyCategory$$2) {
    diyCategory$$0 = diyCategory$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    write(diyCategory$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.valrivio.shopping.app.api.response.models.diy.DiyCategory diyCategory$$1, android.os.Parcel parcel$$3, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(diyCategory$$1);
    // The identity collection returns -1 for an unseen object. Any other key means the category is
    // already in the parcel, so only that key is written.
    if (identity$$0 != -1) {
      parcel$$3 .writeInt(identity$$0);
    } else {
      // The key from put comes first so that read can tell a new record from a back-reference.
      parcel$$3 .writeInt(identityMap$$0 .put(diyCategory$$1));
      parcel$$3 .writeString(diyCategory$$1.mName);
      // The id is a primitive int, so it uses writeInt; readInt must be called at the same
      // position.
      parcel$$3 .writeInt(diyCategory$$1.mCategoryId);
      parcel$$3 .writeString(diyCategory$$1.mSlug);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.valrivio.shopping.app.api.response.models.diy.DiyCategory getParcel() {
    return diyCategory$$0;
  }

  public static final android.os.Parcelable.Creator<DiyCategory$$Parcelable> CREATOR = new android.os.Parcelable.Creator<DiyCategory$$Parcelable>() {

    @Override
    public DiyCategory$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      return new DiyCategory$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public DiyCategory$$Parcelable[] newArray(int size) {
      return new DiyCategory$$Parcelable[size];
    }
  };

  public static com.valrivio.shopping.app.api.response.models.diy.DiyCategory read(android.os.Parcel parcel$$6, IdentityCollection identityMap$$2) {
    com.valrivio.shopping.app.api.response.models.diy.DiyCategory diyCategory$$3;
    int identity$$2 = parcel$$6 .readInt();
    // A known key returns the object already rebuilt. A key that is still reserved means the
    // category is part of a loop being built, and an exception is thrown.
    if (identityMap$$2 .containsKey(identity$$2)) {
      if (identityMap$$2 .isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.valrivio.shopping.app.api.response.models.diy.DiyCategory) identityMap$$2 .get(identity$$2);
    }
    // The slot is reserved and filled before the fields are read, so any lookup of this category
    // during its own read finds the instance.
    int reservation$$0 = identityMap$$2 .reserve();
    diyCategory$$3 = new com.valrivio.shopping.app.api.response.models.diy.DiyCategory();
    identityMap$$2 .put(reservation$$0, diyCategory$$3);
    diyCategory$$3.mName = parcel$$6 .readString();
    diyCategory$$3.mCategoryId = parcel$$6 .readInt();
    diyCategory$$3.mSlug = parcel$$6 .readString();
    // The instance is stored under the key read at the start, so later back-references to that key
    // return it.
    identityMap$$2 .put(identity$$2, diyCategory$$3);
    return diyCategory$$3;
  }

}
