/*
 * Writes a ConsecutivePinParams into an Android Parcel and rebuilds it, so it can travel in
 * bundles and intents. Each pass tracks objects in an IdentityCollection: the first time an object
 * is met, write emits a new identity number followed by its pinboard, product and position, and
 * later meetings emit only the number. read follows the same order and reserves a slot before
 * reading fields, so a reference back to an object still under construction is caught.
 * writeToParcel and CREATOR start each top-level pass with a fresh collection.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard$$Parcelable;
import com.valrivio.shopping.app.api.response.models.product.Product$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ConsecutivePinParams$$Parcelable implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.ConsecutivePinParams> {

  private com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.ConsecutivePinParams consecutivePinParams$$0;

  public ConsecutivePinParams$$Parcelable(com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.ConsecutivePinParams consecutivePinParams$$2) {
    consecutivePinParams$$0 = consecutivePinParams$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(consecutivePinParams$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.ConsecutivePinParams consecutivePinParams$$1, Parcel parcel$$1, int flags, org.parceler.IdentityCollection identityMap$$0) {
    // getKey gives -1 for an object not yet written in this pass; any other value means only the
    // number needs to go out.
    int identity$$0 = identityMap$$0.getKey(consecutivePinParams$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(consecutivePinParams$$1));
      // Pinboard, product, position: this order must match the reads in read, since a Parcel
      // carries no field names.
      Pinboard$$Parcelable.write(consecutivePinParams$$1.mFromPinboard, parcel$$1, flags, identityMap$$0);
      Product$$Parcelable.write(consecutivePinParams$$1.mProduct, parcel$$1, flags, identityMap$$0);
      parcel$$1.writeInt(consecutivePinParams$$1.mPos);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.ConsecutivePinParams getParcel() {
    return consecutivePinParams$$0;
  }

  public static final Parcelable.Creator<com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.ConsecutivePinParams$$Parcelable> CREATOR = new Parcelable.Creator<com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.ConsecutivePinParams$$Parcelable>() {
    @Override
    public com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.ConsecutivePinParams$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.ConsecutivePinParams$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
    }

    @Override
    public com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.ConsecutivePinParams$$Parcelable[] newArray(int size) {
      return new com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.ConsecutivePinParams$$Parcelable[size];
    }
  };

  /**
   * Example: a list holding one instance twice is written as [1, pinboard, product, pos] then [1];
   * reading the second 1 finds it in the map and returns the first rebuilt object.
   */
  public static com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.ConsecutivePinParams read(Parcel parcel$$4, org.parceler.IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$4.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A reserved id belongs to an object whose fields are still being read, so returning it
      // would hand out an unfinished instance.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.ConsecutivePinParams) identityMap$$1.get(identity$$1);
    }
    // The slot is reserved and filled with the empty instance before any field is read; the later
    // put files it under the number from the parcel, which repeat references look up.
    int reservation$$0 = identityMap$$1.reserve();
    com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.ConsecutivePinParams consecutivePinParams$$3 = new com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.ConsecutivePinParams();
    identityMap$$1.put(reservation$$0, consecutivePinParams$$3);
    consecutivePinParams$$3.mFromPinboard = Pinboard$$Parcelable.read(parcel$$4, identityMap$$1);
    consecutivePinParams$$3.mProduct = Product$$Parcelable.read(parcel$$4, identityMap$$1);
    consecutivePinParams$$3.mPos = parcel$$4.readInt();
    identityMap$$1.put(identity$$1, consecutivePinParams$$3);
    return consecutivePinParams$$3;
  }
}
