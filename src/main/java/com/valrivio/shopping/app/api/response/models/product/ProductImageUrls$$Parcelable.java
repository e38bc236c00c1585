/*
 * Lets Android carry a ProductImageUrls through a Parcel by writing and reading its ten string
 * fields in one fixed order. write checks an IdentityCollection shared across one write pass. An
 * object already written gets only its integer key, and a new one gets a fresh key followed by its
 * fields. read mirrors this: it reads the key, returns the instance already built for a known key,
 * and otherwise creates the object, fills it in the same field order and records it under that
 * key. writeToParcel and CREATOR each start with a new collection per top-level call.
 */
package com.valrivio.shopping.app.api.response.models.product;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ProductImageUrls$$Parcelable implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.product.ProductImageUrls> {

    private com.valrivio.shopping.app.api.response.models.product.ProductImageUrls productImageUrls;

    public ProductImageUrls$$Parcelable(com.valrivio.shopping.app.api.response.models.product.ProductImageUrls urls) {
        productImageUrls = urls;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Because the collection is new on each call, repeated-object detection covers only what
        // this one call writes.
        write(productImageUrls, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.valrivio.shopping.app.api.response.models.product.ProductImageUrls urls, Parcel parcel, int flags, org.parceler.IdentityCollection identityCollection) {
        // getKey yields -1 for an object not yet in this pass; any other value is the key it was
        // given earlier, so only that number is written.
        int identity = identityCollection.getKey(urls);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the object and returns its new key, which goes ahead of the fields so
            // read can file the rebuilt instance under the same number.
            parcel.writeInt(identityCollection.put(urls));
            // This order must match read line for line. Parcel strings carry no names, so swapping
            // two writes here without swapping the reads would load each URL into the other field.
            parcel.writeString(urls.mListViewM);
            parcel.writeString(urls.mBig);
            parcel.writeString(urls.mListViewL);
            parcel.writeString(urls.mProductL);
            parcel.writeString(urls.mListView);
            parcel.writeString(urls.mThumb);
            parcel.writeString(urls.mListViewXs);
            parcel.writeString(urls.mLongImg);
            parcel.writeString(urls.mFull);
            parcel.writeString(urls.mListViewS);
        }
    }

    @Override
    public com.valrivio.shopping.app.api.response.models.product.ProductImageUrls getParcel() {
        return productImageUrls;
    }

    public static com.valrivio.shopping.app.api.response.models.product.ProductImageUrls read(Parcel parcel, org.parceler.IdentityCollection identityCollection) {
        com.valrivio.shopping.app.api.response.models.product.ProductImageUrls urls;
        int identity = parcel.readInt();
        // Instance already read earlier from this parcel; reuse it
        if (identityCollection.containsKey(identity)) {
            // A reserved key means that instance was claimed but not yet finished. Returning it
            // would hand back a half-built object, so reading stops with an exception.
            if (identityCollection.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.valrivio.shopping.app.api.response.models.product.ProductImageUrls) identityCollection.get(identity);
        }
        // The empty object is stored under a reserved slot before any field is read, and only
        // under the key from the parcel once all ten strings are in.
        int reservation = identityCollection.reserve();
        urls = new com.valrivio.shopping.app.api.response.models.product.ProductImageUrls();
        identityCollection.put(reservation, urls);
        // Same order as write: mListViewM first, mListViewS last.
        urls.mListViewM = parcel.readString();
        urls.mBig = parcel.readString();
        urls.mListViewL = parcel.readString();
        urls.mProductL = parcel.readString();
        urls.mListView = parcel.readString();
        urls.mThumb = parcel.readString();
        urls.mListViewXs = parcel.readString();
        urls.mLongImg = parcel.readString();
        urls.mFull = parcel.readString();
        urls.mListViewS = parcel.readString();
        identityCollection.put(identity, urls);
        return urls;
    }

    @Override
    public int describeContents() {
        // 0 declares no file descriptors among the parcel contents.
        return 0;
    }

    public static final android.os.Parcelable.Creator<com.valrivio.shopping.app.api.response.models.product.ProductImageUrls$$Parcelable> CREATOR = new Creator<com.valrivio.shopping.app.api.response.models.product.ProductImageUrls$$Parcelable>() {


        @Override
        public com.valrivio.shopping.app.api.response.models.product.ProductImageUrls$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel starts with an empty collection, matching the fresh one used
            // in writeToParcel.
            return new com.valrivio.shopping.app.api.response.models.product.ProductImageUrls$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.valrivio.shopping.app.api.response.models.product.ProductImageUrls$$Parcelable[] newArray(int size) {
            return new com.valrivio.shopping.app.api.response.models.product.ProductImageUrls$$Parcelable[size];
        }
    };
}
