/*
 * Lets a DiyAttachment travel through an Android Parcel, carrying its url and name strings.
 * writeToParcel and CREATOR each start a new IdentityCollection and pass it to the static write
 * and read methods. Other wrappers can call those methods with a shared collection, so an instance
 * referenced twice is written once and rebuilt as a single object. read must consume values in
 * exactly the order that write produced them.
 */
package com.valrivio.shopping.app.api.response.models.diy;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DiyAttachment$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.diy.DiyAttachment>
{

  /**
   * The wrapped model. getParcel hands back this same reference, including the instance that
   * CREATOR rebuilt.
   */
  private com.valrivio.shopping.app.api.response.models.diy.DiyAttachment diyAttachment$$0;

  public DiyAttachment$$Parcelable(com.valrivio.shopping.app.api.response.models.diy.DiyAttachment diyAttachment$$2) {
    diyAttachment$$0 = diyAttachment$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    write(diyAttachment$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.valrivio.shopping.app.api.response.models.diy.DiyAttachment diyAttachment$$1, android.os.Parcel parcel$$3, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(diyAttachment$$1);
    // If this collection has already seen the instance, only its key is written, so repeats and
    // cycles add no field data.
    if (identity$$0 != -1) {
      parcel$$3 .writeInt(identity$$0);
    } else {
      // put registers the instance and returns its new key, which goes ahead of the fields. Then
      // mUrl and mName follow, the same order read uses.
      parcel$$3 .writeInt(identityMap$$0 .put(diyAttachment$$1));
      parcel$$3 .writeString(diyAttachment$$1.mUrl);
      parcel$$3 .writeString(diyAttachment$$1.mName);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.valrivio.shopping.app.api.response.models.diy.DiyAttachment getParcel() {
    return diyAttachment$$0;
  }

  public static final android.os.Parcelable.Creator<DiyAttachment$$Parcelable> CREATOR = new android.os.Parcelable.Creator<DiyAttachment$$Parcelable>() {

    @Override
    public DiyAttachment$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      // Each top-level unparcel gets its own identity collection, so keys from other parcels never
      // match.
      return new DiyAttachment$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public DiyAttachment$$Parcelable[] newArray(int size) {
      return new DiyAttachment$$Parcelable[size];
    }
  };

  public static com.valrivio.shopping.app.api.response.models.diy.DiyAttachment read(android.os.Parcel parcel$$6, IdentityCollection identityMap$$2) {
    com.valrivio.shopping.app.api.response.models.diy.DiyAttachment diyAttachment$$3;
    int identity$$2 = parcel$$6 .readInt();
    // A known key whose object is finished returns that shared instance. A key that is still
    // reserved belongs to an object under construction, which means a reference loop, so it is
    // rejected.
    if (identityMap$$2 .containsKey(identity$$2)) {
      if (identityMap$$2 .isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.valrivio.shopping.app.api.response.models.diy.DiyAttachment) identityMap$$2 .get(identity$$2);
    }
    // The slot is reserved and filled before the fields are read, so nested lookups find this
    // instance. The final put then files it under the key read from the parcel.
    int reservation$$0 = identityMap$$2 .reserve();
    diyAttachment$$3 = new com.valrivio.shopping.app.api.response.models.diy.DiyAttachment();
    identityMap$$2 .put(reservation$$0, diyAttachment$$3);
    diyAttachment$$3.mUrl = parcel$$6 .readString();
    diyAttachment$$3.mName = parcel$$6 .readString();
    identityMap$$2 .put(identity$$2, diyAttachment$$3);
    return diyAttachment$$3;
  }

}
