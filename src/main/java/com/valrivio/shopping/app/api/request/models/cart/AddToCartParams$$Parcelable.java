/*
 * Lets an AddToCartParams travel through an Android Parcel using Parceler's IdentityCollection.
 * The collection writes each instance once and refers back to it by key after that. writeToParcel
 * and CREATOR.createFromParcel each start a fresh collection and hand off to the static write and
 * read. Other wrappers can call write and read with a shared collection instead. The order that
 * write emits (key, product id as long, quantity as int) must match the order read consumes.
 */
package com.valrivio.shopping.app.api.request.models.cart;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class AddToCartParams$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.request.models.cart.AddToCartParams>
{

  /**
   * Holds the wrapped instance; getParcel returns it as is, both after construction and after
   * createFromParcel.
   */
  private com.valrivio.shopping.app.api.request.models.cart.AddToCartParams addToCartParams$$0;

  public AddToCartParams$$Parcelable(com.valrivio.shopping.app.api.request.models.cart.AddToCartParams addToCartParams$$2)
  {
    addToCartParams$$0 = addToCartParams$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags)
  {
    write(addToCartParams$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.valrivio.shopping.app.api.request.models.cart.AddToCartParams addToCartParams$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$0)
  {
    // getKey gives -1 for an instance not yet written in this collection; a known instance is
    // written as its key alone, one int.
    int key$$0 = identity$$0.getKey(addToCartParams$$1);
    if (key$$0 != -1) {
      parcel$$1.writeInt(key$$0);
    } else {
      // put registers the instance and returns its new key. The key goes out before the fields so
      // that read can tell a first appearance from a back-reference.
      parcel$$1.writeInt(identity$$0.put(addToCartParams$$1));
      parcel$$1.writeLong(addToCartParams$$1.mProductId);
      parcel$$1.writeInt(addToCartParams$$1.mQuantity);
    }
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public com.valrivio.shopping.app.api.request.models.cart.AddToCartParams getParcel()
  {
    return addToCartParams$$0;
  }

  public static final android.os.Parcelable.Creator<com.valrivio.shopping.app.api.request.models.cart.AddToCartParams$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.valrivio.shopping.app.api.request.models.cart.AddToCartParams$$Parcelable>()
  {


    @Override
    public com.valrivio.shopping.app.api.request.models.cart.AddToCartParams$$Parcelable createFromParcel(android.os.Parcel parcel$$2)
    {
      return new com.valrivio.shopping.app.api.request.models.cart.AddToCartParams$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
    }

    @Override
    public com.valrivio.shopping.app.api.request.models.cart.AddToCartParams$$Parcelable[] newArray(int size)
    {
      return new com.valrivio.shopping.app.api.request.models.cart.AddToCartParams$$Parcelable[size];
    }
  };

  public static com.valrivio.shopping.app.api.request.models.cart.AddToCartParams read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identity$$1)
  {
    int id$$0 = parcel$$3.readInt();
    // An id already in the collection means this object was read earlier from the same parcel, so
    // the same object is returned and no fields are read.
    if (identity$$1.containsKey(id$$0)) {
      if (identity$$1.isReserved(id$$0)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.valrivio.shopping.app.api.request.models.cart.AddToCartParams) identity$$1.get(id$$0);
    }
    // The empty object is stored under a reservation before its fields are read. It is stored
    // again under the parcel's id only once both fields are filled.
    int reservation$$0 = identity$$1.reserve();
    com.valrivio.shopping.app.api.request.models.cart.AddToCartParams addToCartParams$$3 = new com.valrivio.shopping.app.api.request.models.cart.AddToCartParams();
    identity$$1.put(reservation$$0, addToCartParams$$3);
    addToCartParams$$3.mProductId = parcel$$3.readLong();
    addToCartParams$$3.mQuantity = parcel$$3.readInt();
    identity$$1.put(id$$0, addToCartParams$$3);
    return addToCartParams$$3;
  }

}
