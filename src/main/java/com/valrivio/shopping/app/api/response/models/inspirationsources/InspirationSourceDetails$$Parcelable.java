/*
 * Writes an InspirationSourceDetails into a Parcel and reads it back as a flat sequence of values
 * whose order read must mirror exactly. The sequence is the image URL, adapter position, group id,
 * products, id, sticky flag, promo product id and name. Products are delegated to
 * Product$$Parcelable with the same IdentityCollection, so a product shared between entries is
 * written once and comes back as one shared instance. writeToParcel and CREATOR each start a fresh
 * map, while other wrappers can call the static write and read with their own.
 */
package com.valrivio.shopping.app.api.response.models.inspirationsources;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.api.response.models.product.Product$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InspirationSourceDetails$$Parcelable
implements Parcelable, ParcelWrapper<InspirationSourceDetails>
{

  private InspirationSourceDetails inspirationSourceDetails;

  public final static Parcelable.Creator<InspirationSourceDetails$$Parcelable> CREATOR = new Parcelable.Creator<InspirationSourceDetails$$Parcelable>() {

    @Override
    public InspirationSourceDetails$$Parcelable createFromParcel(Parcel parcel) {
      return new InspirationSourceDetails$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public InspirationSourceDetails$$Parcelable[] newArray(int size) {
      return new InspirationSourceDetails$$Parcelable[size];
    }

  }
  ;

  public InspirationSourceDetails$$Parcelable(InspirationSourceDetails inspirationSourceDetails) {
    this.inspirationSourceDetails = inspirationSourceDetails;
  }

  public int describeContents() {
    return  0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(inspirationSourceDetails, parcel, flags, new IdentityCollection());
  }

  public static void write(InspirationSourceDetails inspirationSourceDetails, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(inspirationSourceDetails);
    // An identity other than -1 means this instance was already written into the parcel, so only
    // the int is emitted and no fields follow.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(inspirationSourceDetails));
      parcel.writeString(inspirationSourceDetails.mImageUrl);
      parcel.writeInt(inspirationSourceDetails.mGaPositionInAdapter);
      // A nullable Long is written as a marker int followed by the value: -1 with no long for
      // null, or 1 and then the long.
      if (inspirationSourceDetails.mInspirationGroupId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(inspirationSourceDetails.mInspirationGroupId);
      }
      // A null list is written as -1. Otherwise the size comes first, then one product record per
      // element. For example, three products give 3 followed by three records.
      if (inspirationSourceDetails.mProducts == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(inspirationSourceDetails.mProducts.size());
        for (Product product : inspirationSourceDetails.mProducts) {
          Product$$Parcelable.write(product, parcel, flags, identityMap);
        }
      }
      parcel.writeLong(inspirationSourceDetails.mId);
      // The boolean travels as an int: 1 for true, 0 for false.
      parcel.writeInt(inspirationSourceDetails.mSticky?1:0);
      if (inspirationSourceDetails.mPromoProductId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(inspirationSourceDetails.mPromoProductId);
      }
      parcel.writeString(inspirationSourceDetails.mName);
    }
  }

  public InspirationSourceDetails getParcel() {
    return inspirationSourceDetails;
  }

  public static InspirationSourceDetails read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved identity means the object is referenced while its own fields are still being
      // read, which cannot be resolved, so deserialization stops.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (InspirationSourceDetails) identityMap.get(identity);
    }
    // The new instance takes the reserved slot before any nested product is read. It is registered
    // under the stream identity only after all its fields are set.
    int reserveditem = identityMap.reserve();
    InspirationSourceDetails inspirationSourceDetails = new InspirationSourceDetails();
    identityMap.put(reserveditem, inspirationSourceDetails);
    inspirationSourceDetails.mImageUrl = parcel.readString();
    inspirationSourceDetails.mGaPositionInAdapter = parcel.readInt();
    // Reads the marker first, and reads the long only when the marker is non-negative. A -1
    // therefore yields null without consuming a long, matching what write emitted.
    inspirationSourceDetails.mInspirationGroupId = parcel.readInt() < 0 ? null : parcel.readLong();
    List<Product> products;
    int size = parcel.readInt();
    // A negative size restores a null list rather than an empty one, so a null written earlier
    // comes back null.
    if (size < 0) {
      products = null;
    } else {
      products = new ArrayList<Product>(size);
      for (int i = 0; i < size; i++) {
        products.add(Product$$Parcelable.read(parcel, identityMap));
      }
    }
    inspirationSourceDetails.mProducts = products;
    inspirationSourceDetails.mId = parcel.readLong();
    // Only 1 maps to true, so the 1/0 encoding from write round-trips.
    inspirationSourceDetails.mSticky = parcel.readInt() == 1;
    inspirationSourceDetails.mPromoProductId = parcel.readInt() < 0 ? null : parcel.readLong();
    inspirationSourceDetails.mName = parcel.readString();
    identityMap.put(identity, inspirationSourceDetails);
    return inspirationSourceDetails;
  }

}
