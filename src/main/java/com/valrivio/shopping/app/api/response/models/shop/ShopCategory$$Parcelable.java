/*
 * Writes a ShopCategory into an Android Parcel and rebuilds it. Each object's stream starts with
 * an int identity from the IdentityCollection. A category already written in the same map is sent
 * as that int alone, and read hands back the instance it built before. A new category is followed
 * by id, title and products count in that order, and read consumes them in the same order.
 */
package com.valrivio.shopping.app.api.response.models.shop;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ShopCategory$$Parcelable
    implements Parcelable, ParcelWrapper<ShopCategory>
{

    private ShopCategory shopCategory;

    public final static Creator<ShopCategory$$Parcelable> CREATOR = new Creator<ShopCategory$$Parcelable>() {


        @Override
        public ShopCategory$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per rebuild keeps identity numbers local to this parcel.
            return new ShopCategory$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ShopCategory$$Parcelable[] newArray(int size) {
            return new ShopCategory$$Parcelable[size] ;
        }

    }
    ;

    public ShopCategory$$Parcelable(ShopCategory category) {
        shopCategory = category;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(shopCategory, parcel, flags, new IdentityCollection());
    }

    public static void write(ShopCategory category, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(category);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(category));
            parcel .writeString(category .mId);
            parcel .writeString(category .mTitle);
            // The count is a plain int, so a category made by fromID travels as 0 and isNotEmpty
            // reports false after reading it back.
            parcel .writeInt(category .mProductsCount);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public ShopCategory getParcel() {
        return shopCategory;
    }

    public static ShopCategory read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ShopCategory) identityMap .get(identity));
        } else {
            // The bare instance is recorded under a reserved key before its fields are read, so an
            // identity that is found but still reserved is detected above as a loop.
            int key = identityMap .reserve();
            ShopCategory category = new ShopCategory();
            identityMap .put(key, category);
            category .mId = parcel .readString();
            category .mTitle = parcel .readString();
            category .mProductsCount = parcel .readInt();
            identityMap .put(identity, category);
            return category;
        }
    }

}
