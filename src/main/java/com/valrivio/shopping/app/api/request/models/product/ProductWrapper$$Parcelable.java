/*
 * Lets a ProductWrapper travel through an Android Parcel. After the wrapper's own identity key, it
 * writes and reads its nested Product through Product$$Parcelable, using the same
 * IdentityCollection. Because of that sharing, a product held by several wrappers is written in
 * full only once. The wrapped product read back is then a single shared instance. writeToParcel
 * and CREATOR.createFromParcel each start a fresh collection.
 */
package com.valrivio.shopping.app.api.request.models.product;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ProductWrapper$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.request.models.product.ProductWrapper>
{

  /**
   * The wrapped instance; getParcel returns it unchanged.
   */
  private com.valrivio.shopping.app.api.request.models.product.ProductWrapper productWrapper$$0;

  public ProductWrapper$$Parcelable(com.valrivio.shopping.app.api.request.models.product.ProductWrapper productWrapper$$2)
  {
    productWrapper$$0 = productWrapper$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags)
  {
    write(productWrapper$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.valrivio.shopping.app.api.request.models.product.ProductWrapper productWrapper$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$0)
  {
    // getKey returns -1 for a wrapper not yet written; a known one is written as its key alone.
    int key$$0 = identity$$0.getKey(productWrapper$$1);
    if (key$$0 != -1) {
      parcel$$1.writeInt(key$$0);
    } else {
      // The key from put is written before the nested product so read can tell a first appearance
      // from a back-reference.
      parcel$$1.writeInt(identity$$0.put(productWrapper$$1));
      // Passing the same identity collection on means the product's own key is checked against
      // every object written so far in this parcel.
      com.valrivio.shopping.app.api.response.models.product.Product$$Parcelable.write(productWrapper$$1.mProduct, parcel$$1, flags$$0, identity$$0);
    }
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public com.valrivio.shopping.app.api.request.models.product.ProductWrapper getParcel()
  {
    return productWrapper$$0;
  }

  public static final android.os.Parcelable.Creator<com.valrivio.shopping.app.api.request.models.product.ProductWrapper$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.valrivio.shopping.app.api.request.models.product.ProductWrapper$$Parcelable>()
  {


    @Override
    public com.valrivio.shopping.app.api.request.models.product.ProductWrapper$$Parcelable createFromParcel(android.os.Parcel parcel$$2)
    {
      return new com.valrivio.shopping.app.api.request.models.product.ProductWrapper$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
    }

    @Override
    public com.valrivio.shopping.app.api.request.models.product.ProductWrapper$$Parcelable[] newArray(int size)
    {
      return new com.valrivio.shopping.app.api.request.models.product.ProductWrapper$$Parcelable[size];
    }
  };

  public static com.valrivio.shopping.app.api.request.models.product.ProductWrapper read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identity$$1)
  {
    int id$$0 = parcel$$3.readInt();
    // A known id returns the wrapper already rebuilt from this parcel, without reading a product.
    if (identity$$1.containsKey(id$$0)) {
      if (identity$$1.isReserved(id$$0)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.valrivio.shopping.app.api.request.models.product.ProductWrapper) identity$$1.get(id$$0);
    }
    // The wrapper is registered under a reservation before its product is read, and under the
    // parcel's id once the product is set.
    int reservation$$0 = identity$$1.reserve();
    com.valrivio.shopping.app.api.request.models.product.ProductWrapper productWrapper$$3 = new com.valrivio.shopping.app.api.request.models.product.ProductWrapper();
    identity$$1.put(reservation$$0, productWrapper$$3);
    productWrapper$$3.mProduct = com.valrivio.shopping.app.api.response.models.product.Product$$Parcelable.read(parcel$$3, identity$$1);
    identity$$1.put(id$$0, productWrapper$$3);
    return productWrapper$$3;
  }

}
