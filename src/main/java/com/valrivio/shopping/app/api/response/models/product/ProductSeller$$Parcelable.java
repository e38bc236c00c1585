/*
 * Lets Android carry a ProductSeller through a Parcel. write and read process its eight fields in
 * one fixed order, sharing an IdentityCollection so an object met twice in one pass is written
 * once and later referred to by key. The nullable Long id and Integer rating are each preceded by
 * an int flag, while the primitive rating count is written bare. read reverses the sequence
 * exactly: it returns an already rebuilt instance for a known key and otherwise builds and
 * registers a new one. CREATOR and writeToParcel each start a fresh collection per top-level call.
 */
package com.valrivio.shopping.app.api.response.models.product;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ProductSeller$$Parcelable implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.product.ProductSeller> {

    private com.valrivio.shopping.app.api.response.models.product.ProductSeller productSeller;

    public ProductSeller$$Parcelable(com.valrivio.shopping.app.api.response.models.product.ProductSeller seller) {
        productSeller = seller;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The collection is scoped to this single call.
        write(productSeller, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.valrivio.shopping.app.api.response.models.product.ProductSeller seller, Parcel parcel, int flags, org.parceler.IdentityCollection identityCollection) {
        // -1 means this seller is new in the pass, so the full field sequence follows; any other
        // key is written alone.
        int identity = identityCollection.getKey(seller);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(seller));
            parcel.writeString(seller.mUsername);
            parcel.writeString(seller.mAvatar);
            // -1 marks a null boxed value
            if (seller.mId == null) {
                // For example, a null mId writes only -1 and no long, while mId = 42 writes 1
                // followed by 42L. read depends on this to know whether a long comes next.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(seller.mId);
            }
            parcel.writeString(seller.mCountry);
            parcel.writeString(seller.mImageBaseUrl);
            // Same flag scheme as mId, applied to the nullable rating.
            if (seller.mRating == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(seller.mRating);
            }
            parcel.writeString(seller.mPlatform);
            // mRatingCount is a primitive int and cannot be null, so it needs no flag.
            parcel.writeInt(seller.mRatingCount);
        }
    }

    @Override
    public com.valrivio.shopping.app.api.response.models.product.ProductSeller getParcel() {
        return productSeller;
    }

    public static com.valrivio.shopping.app.api.response.models.product.ProductSeller read(Parcel parcel, org.parceler.IdentityCollection identityCollection) {
        com.valrivio.shopping.app.api.response.models.product.ProductSeller seller;
        int identity = parcel.readInt();
        // Instance already read earlier from this parcel; reuse it
        if (identityCollection.containsKey(identity)) {
            // A reserved key points at a seller still under construction, so deserialization stops
            // rather than returning it.
            if (identityCollection.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.valrivio.shopping.app.api.response.models.product.ProductSeller) identityCollection.get(identity);
        }
        // The empty seller is held under a reserved slot while its fields are read, then filed
        // under the parcel's key at the end.
        int reservation = identityCollection.reserve();
        seller = new com.valrivio.shopping.app.api.response.models.product.ProductSeller();
        identityCollection.put(reservation, seller);
        seller.mUsername = parcel.readString();
        seller.mAvatar = parcel.readString();
        // The flag is read first. If it is negative, the long is skipped and the next readString
        // correctly takes mCountry, so a null id keeps the stream aligned.
        seller.mId = parcel.readInt() < 0 ? null : parcel.readLong();
        seller.mCountry = parcel.readString();
        seller.mImageBaseUrl = parcel.readString();
        // A negative flag restores null here, although getRating later turns that null into 0.
        seller.mRating = parcel.readInt() < 0 ? null : parcel.readInt();
        seller.mPlatform = parcel.readString();
        // The final readInt, matching the last write.
        seller.mRatingCount = parcel.readInt();
        identityCollection.put(identity, seller);
        return seller;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final android.os.Parcelable.Creator<com.valrivio.shopping.app.api.response.models.product.ProductSeller$$Parcelable> CREATOR = new Creator<com.valrivio.shopping.app.api.response.models.product.ProductSeller$$Parcelable>() {


        @Override
        public com.valrivio.shopping.app.api.response.models.product.ProductSeller$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh collection per top-level unparcel.
            return new com.valrivio.shopping.app.api.response.models.product.ProductSeller$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.valrivio.shopping.app.api.response.models.product.ProductSeller$$Parcelable[] newArray(int size) {
            return new com.valrivio.shopping.app.api.response.models.product.ProductSeller$$Parcelable[size];
        }
    };
}
