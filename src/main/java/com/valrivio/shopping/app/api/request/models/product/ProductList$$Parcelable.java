/*
 * Lets a ProductList travel through an Android Parcel, including its nested list of ProductWrapper
 * entries. write and read pass a single IdentityCollection down to ProductWrapper$$Parcelable and,
 * through it, to the products. As a result, one object reached more than once in the tree is
 * written once and read back as one shared instance. The stream order is key, entry count (or -1),
 * each entry, then id, category and name. The read side must match that order exactly.
 */
package com.valrivio.shopping.app.api.request.models.product;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ProductList$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.request.models.product.ProductList>
{

  /**
   * The wrapped list; getParcel returns it unchanged.
   */
  private com.valrivio.shopping.app.api.request.models.product.ProductList productList$$0;

  public ProductList$$Parcelable(com.valrivio.shopping.app.api.request.models.product.ProductList productList$$2)
  {
    productList$$0 = productList$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags)
  {
    write(productList$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.valrivio.shopping.app.api.request.models.product.ProductList productList$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$0)
  {
    // getKey yields -1 for a list not yet written; a list seen before goes out as its key alone.
    int key$$0 = identity$$0.getKey(productList$$1);
    if (key$$0 != -1) {
      parcel$$1.writeInt(key$$0);
    } else {
      // The new key from put precedes the fields so read can tell a first appearance from a
      // back-reference.
      parcel$$1.writeInt(identity$$0.put(productList$$1));
      if (productList$$1.mProducts == null) {
        // -1 marks a null list, which read turns back into null instead of an empty list.
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(productList$$1.mProducts.size());
        for (com.valrivio.shopping.app.api.request.models.product.ProductWrapper productWrapper$$1 : productList$$1.mProducts) {
          // Each entry shares this identity collection, so an entry or product that appears twice
          // is written in full only the first time.
          com.valrivio.shopping.app.api.request.models.product.ProductWrapper$$Parcelable.write(productWrapper$$1, parcel$$1, flags$$0, identity$$0);
        }
      }
      parcel$$1.writeString(productList$$1.mId);
      parcel$$1.writeString(productList$$1.mCategory);
      parcel$$1.writeString(productList$$1.mName);
    }
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public com.valrivio.shopping.app.api.request.models.product.ProductList getParcel()
  {
    return productList$$0;
  }

  public static final android.os.Parcelable.Creator<com.valrivio.shopping.app.api.request.models.product.ProductList$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.valrivio.shopping.app.api.request.models.product.ProductList$$Parcelable>()
  {


    @Override
    public com.valrivio.shopping.app.api.request.models.product.ProductList$$Parcelable createFromParcel(android.os.Parcel parcel$$2)
    {
      return new com.valrivio.shopping.app.api.request.models.product.ProductList$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
    }

    @Override
    public com.valrivio.shopping.app.api.request.models.product.ProductList$$Parcelable[] newArray(int size)
    {
      return new com.valrivio.shopping.app.api.request.models.product.ProductList$$Parcelable[size];
    }
  };

  public static com.valrivio.shopping.app.api.request.models.product.ProductList read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identity$$1)
  {
    int id$$0 = parcel$$3.readInt();
    // A known id means this list was already rebuilt in this parcel, so the same object is
    // returned and none of its fields are read.
    if (identity$$1.containsKey(id$$0)) {
      if (identity$$1.isReserved(id$$0)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.valrivio.shopping.app.api.request.models.product.ProductList) identity$$1.get(id$$0);
    }
    // The blank list object is stored under a reservation before its entries are read, and again
    // under the parcel's id once filled.
    int reservation$$0 = identity$$1.reserve();
    com.valrivio.shopping.app.api.request.models.product.ProductList productList$$3 = new com.valrivio.shopping.app.api.request.models.product.ProductList();
    identity$$1.put(reservation$$0, productList$$3);
    java.util.List<com.valrivio.shopping.app.api.request.models.product.ProductWrapper> list$$1;
    int count$$0 = parcel$$3.readInt();
    // Any negative count, as written for a null list, restores null; a count of 0 gives an empty
    // ArrayList.
    if (count$$0 < 0) {
      list$$1 = null;
    } else {
      list$$1 = new java.util.ArrayList<com.valrivio.shopping.app.api.request.models.product.ProductWrapper>(count$$0);
      for (int i$$0 = 0; i$$0 < count$$0; i$$0++)
      {
        // Entries are read in the order write emitted them, each through the shared identity
        // collection.
        com.valrivio.shopping.app.api.request.models.product.ProductWrapper productWrapper$$2 = com.valrivio.shopping.app.api.request.models.product.ProductWrapper$$Parcelable.read(parcel$$3,
                                                                                                                                                                              identity$$1);
        list$$1.add(productWrapper$$2);
      }
    }
    productList$$3.mProducts = list$$1;
    productList$$3.mId = parcel$$3.readString();
    productList$$3.mCategory = parcel$$3.readString();
    productList$$3.mName = parcel$$3.readString();
    identity$$1.put(id$$0, productList$$3);
    return productList$$3;
  }

}
