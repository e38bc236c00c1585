/*
 * Wraps a ProductTC so it can cross an Android Parcel, flattening it into a stream of ints and
 * nested records and rebuilding it from them. The static write and read must walk the fields in
 * the same order: identity key, return policy record, shop record, then a null flag followed by
 * the id. An IdentityCollection shared by all nested calls in one pass maps each object to an
 * integer key, so an object met twice is written once and later referenced by its key.
 */
package com.valrivio.shopping.app.api.response.models.pdp;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProductTC$$Parcelable implements Parcelable, ParcelWrapper<ProductTC> {

  private ProductTC productTC$$0;

  public ProductTC$$Parcelable(ProductTC productTC) {
    productTC$$0 = productTC;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(productTC$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the key alone for an object already seen in this pass; otherwise it writes a fresh key
   * and then the full field data, handing the same identityMap to the nested writers.
   */
  public static void write(ProductTC productTC, Parcel parcel, int flags, IdentityCollection identityMap) {
    int key = identityMap.getKey(productTC);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      // put registers the object and returns its new key, so any later reference to the same
      // instance during this pass writes only that key.
      parcel.writeInt(identityMap.put(productTC));
      ProductReturnPolicy$$Parcelable.write(productTC.mReturnPolicy, parcel, flags, identityMap);
      ProductShopTC$$Parcelable.write(productTC.mShop, parcel, flags, identityMap);
      // A Long can be null, so a marker int goes first: -1 for null, 1 for present. For example,
      // an id of 42 is written as the int 1 followed by the long 42.
      if (productTC.mId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(productTC.mId);
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public ProductTC getParcel() {
    return productTC$$0;
  }

  /**
   * Mirrors write: the first int is the identity key, and a key already in the map returns the
   * shared instance instead of reading field data.
   */
  public static ProductTC read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved key belongs to an object still being built higher up the read, so returning it
      // would hand out an incomplete instance.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ProductTC) identityMap.get(identity);
    }
    // The empty instance is registered under a reservation before its nested fields are read, so
    // those nested reads can resolve references back to it.
    int reservation = identityMap.reserve();
    ProductTC productTC = new ProductTC();
    identityMap.put(reservation, productTC);
    productTC.mReturnPolicy = ProductReturnPolicy$$Parcelable.read(parcel, identityMap);
    productTC.mShop = ProductShopTC$$Parcelable.read(parcel, identityMap);
    // A negative marker means the writer stored null and no long follows, so readLong is skipped.
    productTC.mId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
    identityMap.put(identity, productTC);
    return productTC;
  }

  public static final Parcelable.Creator<ProductTC$$Parcelable> CREATOR = new Parcelable.Creator<ProductTC$$Parcelable>() {
    @Override
    public ProductTC$$Parcelable createFromParcel(Parcel parcel) {
      return new ProductTC$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public ProductTC$$Parcelable[] newArray(int size) {
      return new ProductTC$$Parcelable[size];
    }
  };
}
