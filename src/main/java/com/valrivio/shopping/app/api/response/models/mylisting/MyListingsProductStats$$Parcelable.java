/*
 * Flattens a MyListingsProductStats into an Android Parcel and rebuilds it, acting as the Parceler
 * wrapper for that class. writeToParcel and CREATOR each start a fresh IdentityCollection and hand
 * off to the static write and read, which other wrappers can also call with a shared collection.
 * Each object is written once under an identity key, and a repeated reference writes only that
 * key. read must consume the fields in exactly the order write emits them.
 */
package com.valrivio.shopping.app.api.response.models.mylisting;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyListingsProductStats$$Parcelable implements Parcelable, ParcelWrapper<MyListingsProductStats> {

  private MyListingsProductStats stats;

  public MyListingsProductStats$$Parcelable(MyListingsProductStats stats) {
    this.stats = stats;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(stats, parcel, flags, new IdentityCollection());
  }

  public static void write(MyListingsProductStats stats, Parcel parcel, int flags,
      IdentityCollection identityMap) {
    // getKey returns -1 for an object not yet written; otherwise only its existing key goes out
    // and the fields are skipped.
    int identity = identityMap.getKey(stats);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(stats));
      // Each nullable Integer is written as a flag, then perhaps a value: 7 becomes 1 then 7, and
      // null becomes just -1.
      if (stats.mComments == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(stats.mComments);
      }
      if (stats.mQuickViews == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(stats.mQuickViews);
      }
      if (stats.mViews == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(stats.mViews);
      }
      if (stats.mPins == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(stats.mPins);
      }
    }
  }

  @Override public MyListingsProductStats getParcel() {
    return stats;
  }

  public static MyListingsProductStats read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building "
            + "Parcelable and deseralization cannot continue.  This error is most likely due to "
            + "using @ParcelConstructor or @ParcelFactory.");
      }
      return (MyListingsProductStats) identityMap.get(identity);
    }
    // A slot is reserved before the fields are read, so a key that resolves to an entry still
    // marked reserved stops reading with the exception above.
    int key0 = identityMap.reserve();
    MyListingsProductStats stats
        = new MyListingsProductStats();
    identityMap.put(key0, stats);
    // For a null field only the -1 flag is consumed, because the second readInt runs only when the
    // flag is not negative; the field order here mirrors write.
    stats.mComments = parcel.readInt() < 0 ? null : parcel.readInt();
    stats.mQuickViews = parcel.readInt() < 0 ? null : parcel.readInt();
    stats.mViews = parcel.readInt() < 0 ? null : parcel.readInt();
    stats.mPins = parcel.readInt() < 0 ? null : parcel.readInt();
    identityMap.put(identity, stats);
    return stats;
  }

  public static final Parcelable.Creator<MyListingsProductStats$$Parcelable> CREATOR
      = new Parcelable.Creator<MyListingsProductStats$$Parcelable>() {
        @Override
        public MyListingsProductStats$$Parcelable createFromParcel(Parcel parcel) {
          return new MyListingsProductStats$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MyListingsProductStats$$Parcelable[] newArray(int size) {
          return new MyListingsProductStats$$Parcelable[size];
        }
      };

  @Override
  public int describeContents() {
    return 0;
  }
}
