/*
 * Lets Android carry a ProductShop through a Parcel. write and read process five fields in one
 * fixed order and delegate both holiday dates to HolidayDate$$Parcelable with the same
 * IdentityCollection. That lets objects repeated anywhere in the tree be written once and
 * referenced by key. The nullable Long id is preceded by an int flag. read rebuilds in the same
 * order and registers the shop under its parcel key.
 */
package com.valrivio.shopping.app.api.response.models.product;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ProductShop$$Parcelable implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.product.ProductShop> {

    private com.valrivio.shopping.app.api.response.models.product.ProductShop productShop;

    public ProductShop$$Parcelable(com.valrivio.shopping.app.api.response.models.product.ProductShop shop) {
        productShop = shop;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The collection lives for this one call and is passed down into the nested HolidayDate
        // writes.
        write(productShop, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.valrivio.shopping.app.api.response.models.product.ProductShop shop, Parcel parcel, int flags, org.parceler.IdentityCollection identityCollection) {
        // -1 means the shop is new in this pass; otherwise only its key is written.
        int identity = identityCollection.getKey(shop);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(shop));
            parcel.writeString(shop.mSubdomain);
            // The shared collection matters here. If mHolidayToDate is the same object as
            // mHolidayFromDate, the second write emits only its key, and read returns that same
            // instance for both fields.
            com.valrivio.shopping.app.api.response.models.inspirationsources.HolidayDate$$Parcelable.write(shop.mHolidayFromDate, parcel, flags, identityCollection);
            // -1 marks a null boxed value
            if (shop.mId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(shop.mId);
            }
            // The to-date comes after mId, so read must read the id between the two dates.
            com.valrivio.shopping.app.api.response.models.inspirationsources.HolidayDate$$Parcelable.write(shop.mHolidayToDate, parcel, flags, identityCollection);
            parcel.writeString(shop.mTitle);
        }
    }

    @Override
    public com.valrivio.shopping.app.api.response.models.product.ProductShop getParcel() {
        return productShop;
    }

    public static com.valrivio.shopping.app.api.response.models.product.ProductShop read(Parcel parcel, org.parceler.IdentityCollection identityCollection) {
        com.valrivio.shopping.app.api.response.models.product.ProductShop shop;
        int identity = parcel.readInt();
        // Instance already read earlier from this parcel; reuse it
        if (identityCollection.containsKey(identity)) {
            // A reserved key belongs to a shop still being built, so reading stops here.
            if (identityCollection.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.valrivio.shopping.app.api.response.models.product.ProductShop) identityCollection.get(identity);
        }
        // The empty shop is stored under a reservation before any field is read, including the
        // nested dates.
        int reservation = identityCollection.reserve();
        shop = new com.valrivio.shopping.app.api.response.models.product.ProductShop();
        identityCollection.put(reservation, shop);
        shop.mSubdomain = parcel.readString();
        // The nested read gets the same collection, so keys written by the nested HolidayDate
        // writes resolve against instances rebuilt in this pass.
        shop.mHolidayFromDate = com.valrivio.shopping.app.api.response.models.inspirationsources.HolidayDate$$Parcelable.read(parcel, identityCollection);
        // A negative flag means null and no long follows, so the next read starts the to-date.
        shop.mId = parcel.readInt() < 0 ? null : parcel.readLong();
        shop.mHolidayToDate = com.valrivio.shopping.app.api.response.models.inspirationsources.HolidayDate$$Parcelable.read(parcel, identityCollection);
        shop.mTitle = parcel.readString();
        // The completed shop is now findable under the key written by write.
        identityCollection.put(identity, shop);
        return shop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final android.os.Parcelable.Creator<com.valrivio.shopping.app.api.response.models.product.ProductShop$$Parcelable> CREATOR = new Creator<com.valrivio.shopping.app.api.response.models.product.ProductShop$$Parcelable>() {


        @Override
        public com.valrivio.shopping.app.api.response.models.product.ProductShop$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh collection per top-level unparcel.
            return new com.valrivio.shopping.app.api.response.models.product.ProductShop$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.valrivio.shopping.app.api.response.models.product.ProductShop$$Parcelable[] newArray(int size) {
            return new com.valrivio.shopping.app.api.response.models.product.ProductShop$$Parcelable[size];
        }
    };
}
