/*
 * Flattens a ValidationPair's two character limits into an Android Parcel and rebuilds the object
 * from it. writeToParcel and CREATOR hand a fresh IdentityCollection to the static write and read.
 * Those two methods write or match an int identity before the data, so a repeated instance costs
 * only its identity and comes back as the same object. The layout is identity, minimum, maximum,
 * in that order on both sides.
 */
package com.valrivio.shopping.app.api.response.models.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ValidationPair$$Parcelable implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.common.ValidationPair> {

/**
 * The wrapped ValidationPair returned by getParcel.
 */
private com.valrivio.shopping.app.api.response.models.common.ValidationPair validationPair$$0;

public ValidationPair$$Parcelable(com.valrivio.shopping.app.api.response.models.common.ValidationPair validationPair$$2) {
  this.validationPair$$0 = validationPair$$2;
}

@Override
public int describeContents() {
  return  0;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(validationPair$$0, parcel$$0, flags, new IdentityCollection());
}

public static void write(com.valrivio.shopping.app.api.response.models.common.ValidationPair validationPair$$2, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
  // -1 signals a first sighting in this collection; anything else is the identity assigned
  // earlier.
  int identity$$0 = identityMap$$0 .getKey(validationPair$$2);
  if (identity$$0 != -1) {
    parcel$$1 .writeInt(identity$$0);
  } else {
    identity$$0 = identityMap$$0 .put(validationPair$$2);
    parcel$$1 .writeInt(identity$$0);
    // Both limits are primitive ints, so they are always written and never null. The minimum must
    // come first to match read.
    parcel$$1 .writeInt(validationPair$$2.mMinCharacters);
    parcel$$1 .writeInt(validationPair$$2.mMaxCharacters);
  }
}

@Override
public com.valrivio.shopping.app.api.response.models.common.ValidationPair getParcel() {
  return validationPair$$0;
}

public static final Parcelable.Creator<com.valrivio.shopping.app.api.response.models.common.ValidationPair$$Parcelable> CREATOR = new Parcelable.Creator<com.valrivio.shopping.app.api.response.models.common.ValidationPair$$Parcelable>() {


    @Override
    public com.valrivio.shopping.app.api.response.models.common.ValidationPair$$Parcelable createFromParcel(
        Parcel parcel$$3) {
      // The collection is new for each parcel being read, so repeated identities are matched only
      // within it.
      return new com.valrivio.shopping.app.api.response.models.common.ValidationPair$$Parcelable(
          read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public com.valrivio.shopping.app.api.response.models.common.ValidationPair$$Parcelable[] newArray(
        int size) {
      return new com.valrivio.shopping.app.api.response.models.common.ValidationPair$$Parcelable[size];
    }
};

public static com.valrivio.shopping.app.api.response.models.common.ValidationPair read(android.os.Parcel parcel$$4, org.parceler.IdentityCollection identityMap$$1) {
  int identity$$1 = parcel$$4 .readInt();
  if (identityMap$$1 .containsKey(identity$$1)) {
    // Refusing a reserved identity stops read from returning an instance that is not yet fully
    // read.
    if (identityMap$$1 .isReserved(identity$$1)) {
      throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    }
    return (com.valrivio.shopping.app.api.response.models.common.ValidationPair) identityMap$$1 .get(identity$$1);
  }
  // Registering the empty object before filling it means a nested reference to this identity finds
  // it instead of recursing.
  int key$$0 = identityMap$$1 .reserve();
  com.valrivio.shopping.app.api.response.models.common.ValidationPair validationPair$$1 = new com.valrivio.shopping.app.api.response.models.common.ValidationPair();
  identityMap$$1 .put(key$$0, validationPair$$1);
  // Reads back in the same min-then-max order that write emits.
  validationPair$$1 .mMinCharacters = parcel$$4 .readInt();
  validationPair$$1 .mMaxCharacters = parcel$$4 .readInt();
  identityMap$$1 .put(identity$$1, validationPair$$1);
  return validationPair$$1;
}

}
