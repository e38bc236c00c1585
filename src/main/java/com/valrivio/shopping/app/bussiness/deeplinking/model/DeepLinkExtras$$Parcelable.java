/*
 * Wraps a DeepLinkExtras so it can travel in an Android Parcel, using Parceler's identity
 * tracking. writeToParcel and CREATOR each start a fresh IdentityCollection and delegate to the
 * static write and read methods. Those two must stay mirror images of each other: an identity int,
 * then the array length (-1 for null), then one long per id. read registers the new instance under
 * a reserved slot before filling it, so a repeated identity resolves to the object already built.
 */
package com.valrivio.shopping.app.bussiness.deeplinking.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DeepLinkExtras$$Parcelable implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkExtras> {

    private com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkExtras deepLinkExtras$$0;
    public static final Creator<DeepLinkExtras$$Parcelable> CREATOR = new Creator<DeepLinkExtras$$Parcelable>() {

        @Override
        public DeepLinkExtras$$Parcelable createFromParcel(Parcel parcel) {
            return new DeepLinkExtras$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DeepLinkExtras$$Parcelable[] newArray(int size) {
            return new DeepLinkExtras$$Parcelable[size];
        }
    };

    public DeepLinkExtras$$Parcelable(com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkExtras deepLinkExtras) {
        deepLinkExtras$$0 = deepLinkExtras;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(deepLinkExtras$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * An instance already in identityMap is written as its key alone; otherwise put assigns a new
     * key and the fields follow it. For ids {5, 7} the stream is key, 2, 5L, 7L.
     */
    public static void write(com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkExtras deepLinkExtras, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(deepLinkExtras);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(deepLinkExtras));
            if (deepLinkExtras.mPromoProducts == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(deepLinkExtras.mPromoProducts.length);
                for (long promoProduct : deepLinkExtras.mPromoProducts) {
                    parcel.writeLong(promoProduct);
                }
            }
        }
    }

    @Override
    public com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkExtras getParcel() {
        return deepLinkExtras$$0;
    }

    public static com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkExtras read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity returns the instance built earlier from this same parcel. A reserved
        // identity is one still under construction, which means a reference loop.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkExtras) identityMap.get(identity);
        } else {
            int reservation = identityMap.reserve();
            com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkExtras deepLinkExtras = new com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkExtras();
            // Registered under the reservation before the fields are read, so the slot is held
            // while the array is being built.
            identityMap.put(reservation, deepLinkExtras);
            int length = parcel.readInt();
            long[] promoProducts;
            // a negative length marks a null array
            if (length < 0) {
                promoProducts = null;
            } else {
                promoProducts = new long[length];
                for (int i = 0; i < length; i++) {
                    promoProducts[i] = parcel.readLong();
                }
            }
            deepLinkExtras.mPromoProducts = promoProducts;
            // Registered again under the identity read from the parcel, so later references to it
            // return this same instance.
            identityMap.put(identity, deepLinkExtras);
            return deepLinkExtras;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
