/*
 * Wraps a UnitsPerItem so it can cross an Android Parcel. The static write stores an identity key
 * followed by the unit string and the formatted string, and read consumes them in exactly that
 * order. A single IdentityCollection per pass lets a repeated instance be written once and then
 * referenced by its key, and read hands back that same instance.
 */
package com.valrivio.shopping.app.api.response.models.pdp;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UnitsPerItem$$Parcelable implements Parcelable, ParcelWrapper<UnitsPerItem> {

  private UnitsPerItem unitsPerItem$$0;

  public UnitsPerItem$$Parcelable(UnitsPerItem unitsPerItem) {
    unitsPerItem$$0 = unitsPerItem;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(unitsPerItem$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * An instance already in identityMap is written as its key alone. A new one gets a fresh key,
   * then mUnit, then mFormatted; reordering these writes without changing read would swap the two
   * fields on the way back.
   */
  public static void write(UnitsPerItem unitsPerItem, Parcel parcel, int flags, IdentityCollection identityMap) {
    int key = identityMap.getKey(unitsPerItem);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(unitsPerItem));
      parcel.writeString(unitsPerItem.mUnit);
      parcel.writeString(unitsPerItem.mFormatted);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public UnitsPerItem getParcel() {
    return unitsPerItem$$0;
  }

  public static UnitsPerItem read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known key yields the instance already rebuilt, unless its slot is still reserved by an
    // unfinished read.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (UnitsPerItem) identityMap.get(identity);
    }
    // The instance is registered before its strings are read, following the same reservation
    // pattern used by the other wrappers.
    int reservation = identityMap.reserve();
    UnitsPerItem unitsPerItem = new UnitsPerItem();
    identityMap.put(reservation, unitsPerItem);
    unitsPerItem.mUnit = parcel.readString();
    unitsPerItem.mFormatted = parcel.readString();
    identityMap.put(identity, unitsPerItem);
    return unitsPerItem;
  }

  public static final Parcelable.Creator<UnitsPerItem$$Parcelable> CREATOR = new Parcelable.Creator<UnitsPerItem$$Parcelable>() {
    @Override
    public UnitsPerItem$$Parcelable createFromParcel(Parcel parcel) {
      return new UnitsPerItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public UnitsPerItem$$Parcelable[] newArray(int size) {
      return new UnitsPerItem$$Parcelable[size];
    }
  };
}
