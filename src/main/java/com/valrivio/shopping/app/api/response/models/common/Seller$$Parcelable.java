/*
 * Lets a Seller travel through an Android Parcel, including its image URLs, return policy list and
 * shop details. The nested objects are written through their own wrappers with the same
 * IdentityCollection, so an instance referenced twice in one stream is stored once. The list is
 * written as a count followed by its elements, with -1 standing for a null list. read must follow
 * write's exact sequence, because the Parcel holds only ordered values.
 */
package com.valrivio.shopping.app.api.response.models.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Seller$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.common.Seller>
{

    /**
     * Each rebuild starts a new identity table, so shared references are matched only within one
     * payload.
     */
    public static final Parcelable.Creator<Seller$$Parcelable> CREATOR = new Parcelable.Creator<Seller$$Parcelable>() {


        public Seller$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new Seller$$Parcelable(Seller$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public Seller$$Parcelable[] newArray(int size) {
            return new Seller$$Parcelable[size] ;
        }

    }
    ;
    private com.valrivio.shopping.app.api.response.models.common.Seller seller$$0;

    public Seller$$Parcelable(com.valrivio.shopping.app.api.response.models.common.Seller seller$$2) {
        seller$$0 = seller$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        com.valrivio.shopping.app.api.response.models.common.Seller seller$$1 = seller$$0;
        write(seller$$1, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A Seller already written with this table becomes just its identity int. Otherwise the fields
     * follow in a fixed order that read mirrors step by step.
     */
    public static void write(com.valrivio.shopping.app.api.response.models.common.Seller seller$$2, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(seller$$2);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(seller$$2));
            parcel$$1 .writeLong(seller$$2 .mSellerId);
            parcel$$1 .writeInt(seller$$2 .mRatingsCount);
            // The image URLs object goes through its own wrapper with the shared table.
            com.valrivio.shopping.app.api.response.models.common.SellerImageUrls$$Parcelable.write(seller$$2 .mSellerImageUrls, parcel$$1, flags, identityMap$$0);
            parcel$$1 .writeString(seller$$2 .mUsername);
            // -1 marks a null list, so read can tell it apart from an empty list, which is written
            // as count 0 with no elements.
            if (seller$$2 .mReturnPolicyList == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(seller$$2 .mReturnPolicyList.size());
                java.util.Iterator iterator$$0 = seller$$2 .mReturnPolicyList.iterator();
                for (; iterator$$0 .hasNext(); ) {
                    // Each policy is written through its wrapper in iteration order; a policy
                    // instance that appears twice is written in full once and then as its identity
                    // only.
                    com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy sellerReturnPolicy$$0 = ((com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy) iterator$$0 .next());
                    com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy$$Parcelable.write(sellerReturnPolicy$$0, parcel$$1, flags, identityMap$$0);
                }
            }
            parcel$$1 .writeInt(seller$$2 .mSoldItems);
            parcel$$1 .writeString(seller$$2 .mCity);
            parcel$$1 .writeString(seller$$2 .mBanner);
            parcel$$1 .writeString(seller$$2 .mCountry);
            parcel$$1 .writeString(seller$$2 .mPlatform);
            parcel$$1 .writeInt(seller$$2 .mRating);
            // Shop details come last, so read takes them last as well.
            com.valrivio.shopping.app.api.response.models.shop.ShopDetails$$Parcelable.write(seller$$2 .mShopDetails, parcel$$1, flags, identityMap$$0);
        }
    }

    public com.valrivio.shopping.app.api.response.models.common.Seller getParcel() {
        return seller$$0;
    }

    /**
     * A finished known identity returns the stored Seller. A reserved one throws, because it
     * points back to a Seller whose fields are still being read.
     */
    public static com.valrivio.shopping.app.api.response.models.common.Seller read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.valrivio.shopping.app.api.response.models.common.Seller) identityMap$$1 .get(identity$$1));
        }
        // The empty Seller is registered under a reserved key before the nested reads, then stored
        // under the stream identity once every field is set.
        int key$$0 = identityMap$$1 .reserve();
        com.valrivio.shopping.app.api.response.models.common.Seller seller$$4 = new com.valrivio.shopping.app.api.response.models.common.Seller();
        identityMap$$1 .put(key$$0, seller$$4);
        seller$$4 .mSellerId = parcel$$3 .readLong();
        seller$$4 .mRatingsCount = parcel$$3 .readInt();
        seller$$4 .mSellerImageUrls = com.valrivio.shopping.app.api.response.models.common.SellerImageUrls$$Parcelable.read(parcel$$3, identityMap$$1);
        seller$$4 .mUsername = parcel$$3 .readString();
        // This count is the value write put before the list: -1 for null, otherwise the number of
        // elements that follow.
        int count$$2 = parcel$$3 .readInt();
        java.util.ArrayList<com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy> list$$0;
        // A count of 0 gives an empty list, while -1 gives null. For example, 2 reads exactly two
        // policies into an ArrayList sized for two.
        if (count$$2 >= 0) {
            list$$0 = (new java.util.ArrayList<com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy>(count$$2));
            for (int i$$1 = 0; i$$1 < count$$2; i$$1 ++) {
                com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy sellerReturnPolicy$$1 = com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy$$Parcelable.read(parcel$$3, identityMap$$1);
                list$$0 .add(sellerReturnPolicy$$1);
            }
        } else {
            list$$0 = null;
        }
        seller$$4 .mReturnPolicyList = list$$0;
        seller$$4 .mSoldItems = parcel$$3 .readInt();
        seller$$4 .mCity = parcel$$3 .readString();
        seller$$4 .mBanner = parcel$$3 .readString();
        seller$$4 .mCountry = parcel$$3 .readString();
        seller$$4 .mPlatform = parcel$$3 .readString();
        seller$$4 .mRating = parcel$$3 .readInt();
        // Reads the shop details through their wrapper with the shared table, after the scalar
        // fields, as write ordered them.
        seller$$4 .mShopDetails = com.valrivio.shopping.app.api.response.models.shop.ShopDetails$$Parcelable.read(parcel$$3, identityMap$$1);
        identityMap$$1 .put(identity$$1, seller$$4);
        return seller$$4;
    }

    public int describeContents() {
        return  0;
    }

}
