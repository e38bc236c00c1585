/*
 * Copies a SellerImageUrls into an Android Parcel and rebuilds it from one. writeToParcel and
 * CREATOR.createFromParcel each start a fresh IdentityCollection and pass it to the static write
 * and read. Callers that share one collection across several objects can also use those two
 * methods directly. Each instance goes out as an int identity followed by its five strings, or as
 * the identity alone if that collection has already recorded it. read mirrors this byte layout
 * exactly and hands back the earlier instance when an identity repeats.
 */
package com.valrivio.shopping.app.api.response.models.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SellerImageUrls$$Parcelable implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.common.SellerImageUrls> {

/**
 * The wrapped model, set once by the constructor and returned unchanged by getParcel.
 */
private com.valrivio.shopping.app.api.response.models.common.SellerImageUrls sellerImageUrls$$0;

public SellerImageUrls$$Parcelable(com.valrivio.shopping.app.api.response.models.common.SellerImageUrls sellerImageUrls$$2) {
  this.sellerImageUrls$$0 = sellerImageUrls$$2;
}

@Override
public int describeContents() {
  // Zero tells Android that the flattened data holds no file descriptors.
  return  0;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(sellerImageUrls$$0, parcel$$0, flags, new IdentityCollection());
}

public static void write(com.valrivio.shopping.app.api.response.models.common.SellerImageUrls sellerImageUrls$$2, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
  // getKey gives -1 for an instance this collection has not yet recorded. Any other value means
  // the object was already written, so only its identity is emitted, and read maps it back to the
  // same object.
  int identity$$0 = identityMap$$0 .getKey(sellerImageUrls$$2);
  if (identity$$0 != -1) {
    parcel$$1 .writeInt(identity$$0);
  } else {
    identity$$0 = identityMap$$0 .put(sellerImageUrls$$2);
    parcel$$1 .writeInt(identity$$0);
    // These five strings must stay in this order to match the reads in read. Adding or reordering
    // a field means changing both places, or every later field lands in the wrong slot.
    parcel$$1 .writeString(sellerImageUrls$$2.mMiniAvatar);
    parcel$$1 .writeString(sellerImageUrls$$2.mAvatar);
    parcel$$1 .writeString(sellerImageUrls$$2.mUser200);
    parcel$$1 .writeString(sellerImageUrls$$2.mUser122);
    parcel$$1 .writeString(sellerImageUrls$$2.mFull);
  }
}

@Override
public com.valrivio.shopping.app.api.response.models.common.SellerImageUrls getParcel() {
  return sellerImageUrls$$0;
}

public static final Parcelable.Creator<com.valrivio.shopping.app.api.response.models.common.SellerImageUrls$$Parcelable> CREATOR = new Parcelable.Creator<com.valrivio.shopping.app.api.response.models.common.SellerImageUrls$$Parcelable>() {


    @Override
    public com.valrivio.shopping.app.api.response.models.common.SellerImageUrls$$Parcelable createFromParcel(
        Parcel parcel$$3) {
      // A new collection per call keeps identities from one parcel separate from any other.
      return new com.valrivio.shopping.app.api.response.models.common.SellerImageUrls$$Parcelable(
          read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public com.valrivio.shopping.app.api.response.models.common.SellerImageUrls$$Parcelable[] newArray(
        int size) {
      return new com.valrivio.shopping.app.api.response.models.common.SellerImageUrls$$Parcelable[size];
    }
};

public static com.valrivio.shopping.app.api.response.models.common.SellerImageUrls read(android.os.Parcel parcel$$4, org.parceler.IdentityCollection identityMap$$1) {
  int identity$$1 = parcel$$4 .readInt();
  if (identityMap$$1 .containsKey(identity$$1)) {
    // A known identity that is still reserved refers to an instance whose construction has not
    // finished, so it cannot be returned and reading stops with an exception.
    if (identityMap$$1 .isReserved(identity$$1)) {
      throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    }
    return (com.valrivio.shopping.app.api.response.models.common.SellerImageUrls) identityMap$$1 .get(identity$$1);
  }
  // The instance is registered under a reserved key before its fields are read. It is then
  // recorded under the parcel's identity, so any later occurrence of that identity resolves to
  // this same object.
  int key$$0 = identityMap$$1 .reserve();
  // Requires SellerImageUrls to keep an accessible no-argument constructor. The fields below are
  // assigned directly, so they must remain visible from this package.
  com.valrivio.shopping.app.api.response.models.common.SellerImageUrls sellerImageUrls$$1 = new com.valrivio.shopping.app.api.response.models.common.SellerImageUrls();
  identityMap$$1 .put(key$$0, sellerImageUrls$$1);
  sellerImageUrls$$1 .mMiniAvatar = parcel$$4 .readString();
  sellerImageUrls$$1 .mAvatar = parcel$$4 .readString();
  sellerImageUrls$$1 .mUser200 = parcel$$4 .readString();
  sellerImageUrls$$1 .mUser122 = parcel$$4 .readString();
  sellerImageUrls$$1 .mFull = parcel$$4 .readString();
  identityMap$$1 .put(identity$$1, sellerImageUrls$$1);
  return sellerImageUrls$$1;
}

}
