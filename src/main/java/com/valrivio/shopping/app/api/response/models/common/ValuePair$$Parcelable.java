/*
 * Writes a ValuePair into an Android Parcel and reads it back. The Parcelable entry points each
 * open a new IdentityCollection and call the static write and read. Those methods prefix the data
 * with an int identity, so a repeated instance is sent once and restored as one shared object.
 * After the identity come name then id, and read assigns them in that same order.
 */
package com.valrivio.shopping.app.api.response.models.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ValuePair$$Parcelable implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.common.ValuePair> {

/**
 * The ValuePair this wrapper carries; getParcel returns it as is.
 */
private com.valrivio.shopping.app.api.response.models.common.ValuePair valuePair$$0;

public ValuePair$$Parcelable(com.valrivio.shopping.app.api.response.models.common.ValuePair valuePair$$2) {
  this.valuePair$$0 = valuePair$$2;
}

@Override
public int describeContents() {
  return  0;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(valuePair$$0, parcel$$0, flags, new IdentityCollection());
}

public static void write(com.valrivio.shopping.app.api.response.models.common.ValuePair valuePair$$2, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
  // Only an instance unknown to this collection, signalled by -1, has its fields written.
  // Otherwise just the existing identity follows.
  int identity$$0 = identityMap$$0 .getKey(valuePair$$2);
  if (identity$$0 != -1) {
    parcel$$1 .writeInt(identity$$0);
  } else {
    identity$$0 = identityMap$$0 .put(valuePair$$2);
    parcel$$1 .writeInt(identity$$0);
    // name is written before mId. read must consume them in the same order, or the two strings
    // swap.
    parcel$$1 .writeString(valuePair$$2.name);
    parcel$$1 .writeString(valuePair$$2.mId);
  }
}

@Override
public com.valrivio.shopping.app.api.response.models.common.ValuePair getParcel() {
  return valuePair$$0;
}

public static final Parcelable.Creator<com.valrivio.shopping.app.api.response.models.common.ValuePair$$Parcelable> CREATOR = new Parcelable.Creator<com.valrivio.shopping.app.api.response.models.common.ValuePair$$Parcelable>() {


    @Override
    public com.valrivio.shopping.app.api.response.models.common.ValuePair$$Parcelable createFromParcel(
        Parcel parcel$$3) {
      // A fresh collection per parcel means identities never carry over between separate reads.
      return new com.valrivio.shopping.app.api.response.models.common.ValuePair$$Parcelable(
          read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public com.valrivio.shopping.app.api.response.models.common.ValuePair$$Parcelable[] newArray(
        int size) {
      return new com.valrivio.shopping.app.api.response.models.common.ValuePair$$Parcelable[size];
    }
};

public static com.valrivio.shopping.app.api.response.models.common.ValuePair read(android.os.Parcel parcel$$4, org.parceler.IdentityCollection identityMap$$1) {
  int identity$$1 = parcel$$4 .readInt();
  if (identityMap$$1 .containsKey(identity$$1)) {
    // Hitting a reserved identity means the object is still being built, so read cannot continue.
    if (identityMap$$1 .isReserved(identity$$1)) {
      throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    }
    return (com.valrivio.shopping.app.api.response.models.common.ValuePair) identityMap$$1 .get(identity$$1);
  }
  // The empty instance is stored under a reserved key first, then under the parcel's identity once
  // both strings are set.
  int key$$0 = identityMap$$1 .reserve();
  com.valrivio.shopping.app.api.response.models.common.ValuePair valuePair$$1 = new com.valrivio.shopping.app.api.response.models.common.ValuePair();
  identityMap$$1 .put(key$$0, valuePair$$1);
  valuePair$$1 .name = parcel$$4 .readString();
  valuePair$$1 .mId = parcel$$4 .readString();
  identityMap$$1 .put(identity$$1, valuePair$$1);
  return valuePair$$1;
}

}
