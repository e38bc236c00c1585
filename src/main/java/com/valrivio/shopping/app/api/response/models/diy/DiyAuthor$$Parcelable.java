/*
 * Lets a DiyAuthor travel through an Android Parcel: its styled description goes through
 * CharSequenceParcelConverter, and its avatar URL, shop name, name and raw description go as plain
 * strings. writeToParcel and CREATOR each start a new IdentityCollection. The static write and
 * read methods take that collection, so callers that share one write an author referenced several
 * times only once and get back one shared instance. The field order in read must mirror write, or
 * later values land in the wrong fields.
 */
package com.valrivio.shopping.app.api.response.models.diy;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.utils.parceler.CharSequenceParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DiyAuthor$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.diy.DiyAuthor>
{

  /**
   * The wrapped author, returned unchanged by getParcel.
   */
  private com.valrivio.shopping.app.api.response.models.diy.DiyAuthor diyAuthor$$0;

  public DiyAuthor$$Parcelable(com.valrivio.shopping.app.api.response.models.diy.DiyAuthor diyAuthor$$2) {
    diyAuthor$$0 = diyAuthor$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    write(diyAuthor$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.valrivio.shopping.app.api.response.models.diy.DiyAuthor diyAuthor$$1, android.os.Parcel parcel$$3, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(diyAuthor$$1);
    // If the author was already written in this collection, only its key goes out, and no fields
    // follow.
    if (identity$$0 != -1) {
      parcel$$3 .writeInt(identity$$0);
    } else {
      // On a first sighting, the new key comes first, then the fields. A CharSequence can carry
      // spans, so the styled description goes through the converter and not writeString.
      parcel$$3 .writeInt(identityMap$$0 .put(diyAuthor$$1));
      new CharSequenceParcelConverter().toParcel(diyAuthor$$1.mSpannedDescription, parcel$$3);
      parcel$$3 .writeString(diyAuthor$$1.mAvatarUrl);
      parcel$$3 .writeString(diyAuthor$$1.mShopName);
      parcel$$3 .writeString(diyAuthor$$1.mName);
      parcel$$3 .writeString(diyAuthor$$1.mDescription);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.valrivio.shopping.app.api.response.models.diy.DiyAuthor getParcel() {
    return diyAuthor$$0;
  }

  public static final android.os.Parcelable.Creator<DiyAuthor$$Parcelable> CREATOR = new android.os.Parcelable.Creator<DiyAuthor$$Parcelable>() {

    @Override
    public DiyAuthor$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      return new DiyAuthor$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public DiyAuthor$$Parcelable[] newArray(int size) {
      return new DiyAuthor$$Parcelable[size];
    }
  };

  public static com.valrivio.shopping.app.api.response.models.diy.DiyAuthor read(android.os.Parcel parcel$$6, IdentityCollection identityMap$$2) {
    com.valrivio.shopping.app.api.response.models.diy.DiyAuthor diyAuthor$$3;
    int identity$$2 = parcel$$6 .readInt();
    // A key that is already known returns the existing author. A key that is reserved but not yet
    // filled points back into an object still being built, so reading stops with an exception.
    if (identityMap$$2 .containsKey(identity$$2)) {
      if (identityMap$$2 .isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.valrivio.shopping.app.api.response.models.diy.DiyAuthor) identityMap$$2 .get(identity$$2);
    }
    // The new instance is registered under a reservation before its fields are read, so any
    // reference to it met while reading resolves to this object.
    int reservation$$0 = identityMap$$2 .reserve();
    diyAuthor$$3 = new com.valrivio.shopping.app.api.response.models.diy.DiyAuthor();
    identityMap$$2 .put(reservation$$0, diyAuthor$$3);
    // Read order is the spanned description, then avatar URL, shop name, name and description,
    // exactly as write emitted them.
    diyAuthor$$3.mSpannedDescription = new CharSequenceParcelConverter().fromParcel(parcel$$6);
    diyAuthor$$3.mAvatarUrl = parcel$$6 .readString();
    diyAuthor$$3.mShopName = parcel$$6 .readString();
    diyAuthor$$3.mName = parcel$$6 .readString();
    diyAuthor$$3.mDescription = parcel$$6 .readString();
    // Registering under the key from the parcel lets later references to that key return this
    // instance.
    identityMap$$2 .put(identity$$2, diyAuthor$$3);
    return diyAuthor$$3;
  }

}
