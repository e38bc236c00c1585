/*
 * Moves a ProductDetailsImageUrls in and out of an Android Parcel with an identity-key scheme. A
 * first occurrence writes a new key then eleven strings, and a repeat writes only its earlier key.
 * mOriginal is read and written directly. The ten fields inherited from ProductImageUrls go
 * through ProductImageUrls$$PackageHelper, whose $FG$ methods return a field's value and whose
 * $FS$ methods store one. The string order in write is the wire format: read must follow it
 * exactly, or every later string lands in the wrong field.
 */
package com.valrivio.shopping.app.api.response.models.pdp;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.product.ProductImageUrls$$PackageHelper;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProductDetailsImageUrls$$Parcelable
    implements Parcelable, ParcelWrapper<ProductDetailsImageUrls>
{

    private ProductDetailsImageUrls productDetailsImageUrls$$0;

    /**
     * Each unparcel starts its own IdentityCollection, so keys from other parcels never match.
     */
    public static final Parcelable.Creator<ProductDetailsImageUrls$$Parcelable> CREATOR = new Creator<ProductDetailsImageUrls$$Parcelable>() {


        @Override
        public ProductDetailsImageUrls$$Parcelable createFromParcel(Parcel parcel) {
            return new ProductDetailsImageUrls$$Parcelable(ProductDetailsImageUrls$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ProductDetailsImageUrls$$Parcelable[] newArray(int size) {
            return new ProductDetailsImageUrls$$Parcelable[size] ;
        }

    };

    public ProductDetailsImageUrls$$Parcelable(ProductDetailsImageUrls productDetailsImageUrls$$2) {
        productDetailsImageUrls$$0 = productDetailsImageUrls$$2;
    }

    /**
     * A top-level write also starts a fresh IdentityCollection. Nested callers such as
     * ProductDetailsImage$$Parcelable pass their own instead, so keys stay shared across the whole
     * object graph.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(productDetailsImageUrls$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ProductDetailsImageUrls productDetailsImageUrls$$2, Parcel parcel, int flags, IdentityCollection identitycollection) {
        // A result of -1 means the object has not been written yet in this collection.
        int index = identitycollection.getKey(productDetailsImageUrls$$2);
        if (index != -1) {
            parcel.writeInt(index);
        } else {
            // put registers the object and returns its new key, which read later uses to recognise
            // repeats.
            parcel.writeInt(identitycollection.put(productDetailsImageUrls$$2));
            // mOriginal is declared in ProductDetailsImageUrls itself and is accessed directly;
            // every string after it comes from the superclass through the helper.
            parcel.writeString(productDetailsImageUrls$$2.mOriginal);
            parcel.writeString(ProductImageUrls$$PackageHelper.accessProductImageUrls$FG$mListViewM(productDetailsImageUrls$$2));
            parcel.writeString(ProductImageUrls$$PackageHelper.accessProductImageUrls$FG$mBig(productDetailsImageUrls$$2));
            parcel.writeString(ProductImageUrls$$PackageHelper.accessProductImageUrls$FG$mListViewL(productDetailsImageUrls$$2));
            parcel.writeString(ProductImageUrls$$PackageHelper.accessProductImageUrls$FG$mProductL(productDetailsImageUrls$$2));
            parcel.writeString(ProductImageUrls$$PackageHelper.accessProductImageUrls$FG$mListView(productDetailsImageUrls$$2));
            parcel.writeString(ProductImageUrls$$PackageHelper.accessProductImageUrls$FG$mThumb(productDetailsImageUrls$$2));
            parcel.writeString(ProductImageUrls$$PackageHelper.accessProductImageUrls$FG$mListViewXs(productDetailsImageUrls$$2));
            parcel.writeString(ProductImageUrls$$PackageHelper.accessProductImageUrls$FG$mLongImg(productDetailsImageUrls$$2));
            parcel.writeString(ProductImageUrls$$PackageHelper.accessProductImageUrls$FG$mFull(productDetailsImageUrls$$2));
            parcel.writeString(ProductImageUrls$$PackageHelper.accessProductImageUrls$FG$mListViewS(productDetailsImageUrls$$2));
        }
    }

    public ProductDetailsImageUrls getParcel() {
        return productDetailsImageUrls$$0;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Mirror of write: the first int is the identity key, then eleven strings in write's order.
     * For example, a parcel holding key 0 and then eleven strings yields a new object filed under
     * key 0. If key 0 turns up again later in the same read, that same instance is returned.
     */
    public static ProductDetailsImageUrls read(Parcel parcel, IdentityCollection identitycollection) {
        int productDetailsImageUrls$$1 = parcel.readInt();
        if (identitycollection.containsKey(productDetailsImageUrls$$1)) {
            // reserve hands out placeholder keys; meeting one here means an object is being read
            // while it is still being built.
            if (identitycollection.isReserved(productDetailsImageUrls$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProductDetailsImageUrls) identitycollection.get(productDetailsImageUrls$$1);
        }
        int productDetailsImageUrls$$2 = identitycollection.reserve();
        ProductDetailsImageUrls productDetailsImageUrls$$0 = new ProductDetailsImageUrls();
        identitycollection.put(productDetailsImageUrls$$2, productDetailsImageUrls$$0);
        // Each readString is consumed in the exact position write used, with mOriginal first and
        // mListViewS last.
        productDetailsImageUrls$$0.mOriginal = parcel.readString();
        ProductImageUrls$$PackageHelper.accessProductImageUrls$FS$mListViewM(productDetailsImageUrls$$0, parcel.readString());
        ProductImageUrls$$PackageHelper.accessProductImageUrls$FS$mBig(productDetailsImageUrls$$0, parcel.readString());
        ProductImageUrls$$PackageHelper.accessProductImageUrls$FS$mListViewL(productDetailsImageUrls$$0, parcel.readString());
        ProductImageUrls$$PackageHelper.accessProductImageUrls$FS$mProductL(productDetailsImageUrls$$0, parcel.readString());
        ProductImageUrls$$PackageHelper.accessProductImageUrls$FS$mListView(productDetailsImageUrls$$0, parcel.readString());
        ProductImageUrls$$PackageHelper.accessProductImageUrls$FS$mThumb(productDetailsImageUrls$$0, parcel.readString());
        ProductImageUrls$$PackageHelper.accessProductImageUrls$FS$mListViewXs(productDetailsImageUrls$$0, parcel.readString());
        ProductImageUrls$$PackageHelper.accessProductImageUrls$FS$mLongImg(productDetailsImageUrls$$0, parcel.readString());
        ProductImageUrls$$PackageHelper.accessProductImageUrls$FS$mFull(productDetailsImageUrls$$0, parcel.readString());
        ProductImageUrls$$PackageHelper.accessProductImageUrls$FS$mListViewS(productDetailsImageUrls$$0, parcel.readString());
        // Only now is the object filed under the key read from the parcel, after all of its fields
        // are set.
        identitycollection.put(productDetailsImageUrls$$1, productDetailsImageUrls$$0);
        return productDetailsImageUrls$$0;
    }

}
