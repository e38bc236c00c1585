/*
 * Wraps a ProductDetailsImage so it can travel in an Android Parcel. writeToParcel and CREATOR
 * each start a fresh IdentityCollection and hand off to the static write and read, which callers
 * embedding this object in a larger parcel can also use. Each object is written as an identity key
 * followed, on first sight only, by its fields. read must consume the same sequence in the same
 * order, and it passes the nested image URLs to ProductDetailsImageUrls$$Parcelable with the
 * shared collection.
 */
package com.valrivio.shopping.app.api.response.models.pdp;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProductDetailsImage$$Parcelable
    implements Parcelable, ParcelWrapper<ProductDetailsImage>
{

    private ProductDetailsImage productDetailsImage$$0;

    public static final Parcelable.Creator<ProductDetailsImage$$Parcelable> CREATOR = new Creator<ProductDetailsImage$$Parcelable>() {


        @Override
        public ProductDetailsImage$$Parcelable createFromParcel(Parcel parcel) {
            return new ProductDetailsImage$$Parcelable(ProductDetailsImage$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ProductDetailsImage$$Parcelable[] newArray(int size) {
            return new ProductDetailsImage$$Parcelable[size] ;
        }

    };

    public ProductDetailsImage$$Parcelable(ProductDetailsImage productDetailsImage$$2) {
        productDetailsImage$$0 = productDetailsImage$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(productDetailsImage$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A repeated instance writes only the key it got the first time, so shared references come
     * back as one object instead of copies.
     */
    public static void write(ProductDetailsImage productDetailsImage$$2, Parcel parcel, int flags, IdentityCollection identitycollection) {
        int index = identitycollection.getKey(productDetailsImage$$2);
        if (index != -1) {
            parcel.writeInt(index);
        } else {
            parcel.writeInt(identitycollection.put(productDetailsImage$$2));
            ProductDetailsImageUrls$$Parcelable.write(productDetailsImage$$2.mImageUrls, parcel, flags, identitycollection);
            // The boolean is stored as an int, 1 for true and 0 for false; read turns only 1 back
            // into true.
            parcel.writeInt((productDetailsImage$$2.mDefaultValue != false) ? 1 : 0);
        }
    }

    public ProductDetailsImage getParcel() {
        return productDetailsImage$$0;
    }

    public int describeContents() {
        return 0;
    }

    public static ProductDetailsImage read(Parcel parcel, IdentityCollection identitycollection) {
        int productDetailsImage$$1 = parcel.readInt();
        // A known key means this instance was already rebuilt earlier in the same parcel, and the
        // earlier instance is returned. A key still marked reserved is rejected with
        // ParcelerRuntimeException.
        if (identitycollection.containsKey(productDetailsImage$$1)) {
            if (identitycollection.isReserved(productDetailsImage$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProductDetailsImage) identitycollection.get(productDetailsImage$$1);
        }
        // The empty instance is registered under a freshly reserved key before its fields are
        // read, and is filed under the key from the parcel only once all fields are in.
        int productDetailsImage$$2 = identitycollection.reserve();
        ProductDetailsImage productDetailsImage$$0 = new ProductDetailsImage();
        identitycollection.put(productDetailsImage$$2, productDetailsImage$$0);
        productDetailsImage$$0.mImageUrls = ProductDetailsImageUrls$$Parcelable.read(parcel, identitycollection);
        productDetailsImage$$0.mDefaultValue = parcel.readInt() == 1;
        identitycollection.put(productDetailsImage$$1, productDetailsImage$$0);
        return productDetailsImage$$0;
    }

}
