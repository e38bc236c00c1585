/*
 * Moves a PurchaseShop across an Android Parcel and back. writeToParcel and CREATOR each start a
 * fresh IdentityCollection and pass it to the static write or read. Other wrappers can call those
 * with a shared map when a PurchaseShop sits inside a larger object. Each object's stream begins
 * with an int identity. An object already seen in the same map is written as that int alone, and
 * the reader returns the instance it already built. Otherwise the fields follow in a fixed order,
 * and read must consume them in exactly that order.
 */
package com.valrivio.shopping.app.api.response.models.purchases;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PurchaseShop$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.purchases.PurchaseShop>
{

    /**
     * The wrapped model; the constructor sets it and getParcel returns it unchanged.
     */
    private com.valrivio.shopping.app.api.response.models.purchases.PurchaseShop purchaseShop;

    public static final Parcelable.Creator<com.valrivio.shopping.app.api.response.models.purchases.PurchaseShop$$Parcelable> CREATOR = new Parcelable.Creator<com.valrivio.shopping.app.api.response.models.purchases.PurchaseShop$$Parcelable>() {


        @Override
        public com.valrivio.shopping.app.api.response.models.purchases.PurchaseShop$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // Android calls this to rebuild the wrapper; the new IdentityCollection keeps identity
            // numbers local to this one read.
            return new com.valrivio.shopping.app.api.response.models.purchases.PurchaseShop$$Parcelable(com.valrivio.shopping.app.api.response.models.purchases.PurchaseShop$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public com.valrivio.shopping.app.api.response.models.purchases.PurchaseShop$$Parcelable[] newArray(int size) {
            return new com.valrivio.shopping.app.api.response.models.purchases.PurchaseShop$$Parcelable[size] ;
        }

    }
    ;

    public PurchaseShop$$Parcelable(com.valrivio.shopping.app.api.response.models.purchases.PurchaseShop shop) {
        purchaseShop = shop;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(purchaseShop, parcel, flags, new IdentityCollection());
    }

    public static void write(com.valrivio.shopping.app.api.response.models.purchases.PurchaseShop shop, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet recorded in this map; any other value means it was
        // already written earlier in the same stream.
        int identity = identityMap .getKey(shop);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(shop));
            parcel .writeString(shop .mImageUrl);
            // The nullable seller id goes out as a presence flag and then the value: null becomes
            // [-1], 42 becomes [1, 42L].
            if (shop .mSellerID == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong(shop .mSellerID.longValue());
            }
            parcel .writeString(shop .mSubdomain);
            parcel .writeLong(shop .mId);
            parcel .writeString(shop .mTitle);
            parcel .writeString(shop .mUserName);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.valrivio.shopping.app.api.response.models.purchases.PurchaseShop getParcel() {
        return purchaseShop;
    }

    public static com.valrivio.shopping.app.api.response.models.purchases.PurchaseShop read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.valrivio.shopping.app.api.response.models.purchases.PurchaseShop) identityMap .get(identity));
        } else {
            // The key is reserved and the empty instance recorded before any field is read. An
            // identity that turns up later in the stream while still reserved therefore signals a
            // loop and aborts the read above.
            int key = identityMap .reserve();
            com.valrivio.shopping.app.api.response.models.purchases.PurchaseShop shop = new com.valrivio.shopping.app.api.response.models.purchases.PurchaseShop();
            identityMap .put(key, shop);
            shop .mImageUrl = parcel .readString();
            if (parcel .readInt() < 0) {
                shop .mSellerID = null;
            } else {
                shop .mSellerID = parcel .readLong();
            }
            shop .mSubdomain = parcel .readString();
            shop .mId = parcel .readLong();
            shop .mTitle = parcel .readString();
            shop .mUserName = parcel .readString();
            identityMap .put(identity, shop);
            return shop;
        }
    }

}
