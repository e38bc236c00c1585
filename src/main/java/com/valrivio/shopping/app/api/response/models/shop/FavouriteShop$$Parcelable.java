/*
 * Writes a FavouriteShop into an Android Parcel and rebuilds it, using the same identity scheme as
 * the other wrappers. An int identity comes first, followed by nothing more for an object already
 * in the IdentityCollection, or by all fields in a fixed order for a new one. The nested
 * SellerImageUrls goes through its own wrapper with the same map, so one image-urls instance
 * referenced twice is written once and read back as one object. The transient pinning progress
 * state is not written, so a rebuilt shop holds its default of 0.
 */
package com.valrivio.shopping.app.api.response.models.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.common.SellerImageUrls$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FavouriteShop$$Parcelable
    implements Parcelable, ParcelWrapper<FavouriteShop>
{

    private FavouriteShop favouriteShop;

    public final static Creator<FavouriteShop$$Parcelable> CREATOR = new Creator<FavouriteShop$$Parcelable>() {


        @Override
        public FavouriteShop$$Parcelable createFromParcel(Parcel parcel) {
            return new FavouriteShop$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public FavouriteShop$$Parcelable[] newArray(int size) {
            return new FavouriteShop$$Parcelable[size] ;
        }

    }
    ;

    public FavouriteShop$$Parcelable(FavouriteShop shop) {
        favouriteShop = shop;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(favouriteShop, parcel, flags, new IdentityCollection());
    }

    public static void write(FavouriteShop shop, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(shop);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(shop));
            // Passing the same map down gives the nested object and the shop one shared identity
            // numbering.
            SellerImageUrls$$Parcelable.write(shop .mImageUrls, parcel, flags, identityMap);
            // The boolean travels as an int, true as 1 and false as 0, and read treats only 1 as
            // true.
            parcel .writeInt(((shop .pinned)? 1 : 0));
            parcel .writeString(shop .mCity);
            parcel .writeLong(shop .mId);
            parcel .writeString(shop .mCountry);
            parcel .writeInt(shop .mRating);
            parcel .writeString(shop .mName);
            parcel .writeString(shop .mSubDomain);
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return  0;
    }

    @Override
    public FavouriteShop getParcel() {
        return favouriteShop;
    }

    public static FavouriteShop read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((FavouriteShop) identityMap .get(identity));
        } else {
            int key = identityMap .reserve();
            FavouriteShop shop = new FavouriteShop();
            identityMap .put(key, shop);
            // Read order must match write exactly: image urls, pinned, city, id, country, rating,
            // name, subdomain.
            shop .mImageUrls = SellerImageUrls$$Parcelable.read(parcel, identityMap);
            shop .pinned = (parcel .readInt() == 1);
            shop .mCity = parcel .readString();
            shop .mId = parcel .readLong();
            shop .mCountry = parcel .readString();
            shop .mRating = parcel .readInt();
            shop .mName = parcel .readString();
            shop .mSubDomain = parcel .readString();
            identityMap .put(identity, shop);
            return shop;
        }
    }

}
