/*
 * Lets a PriceSymbol constant travel through an Android Parcel on its own, as an identity int
 * followed by the constant's name. On reading, an identity already seen returns the stored
 * constant. A new identity is turned back into a constant with Enum.valueOf and recorded for later
 * references. Unlike the object wrappers, read reserves no key, because no instance is
 * constructed.
 */
package com.valrivio.shopping.app.api.response.models.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PriceSymbol$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.common.PriceSymbol>
{

    /**
     * Each rebuild gets a new identity table.
     */
    public static final Parcelable.Creator<PriceSymbol$$Parcelable> CREATOR = new Parcelable.Creator<PriceSymbol$$Parcelable>() {


        public PriceSymbol$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new PriceSymbol$$Parcelable(PriceSymbol$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public PriceSymbol$$Parcelable[] newArray(int size) {
            return new PriceSymbol$$Parcelable[size] ;
        }

    }
    ;
    private com.valrivio.shopping.app.api.response.models.common.PriceSymbol priceSymbol$$0;

    public PriceSymbol$$Parcelable(com.valrivio.shopping.app.api.response.models.common.PriceSymbol priceSymbol$$2) {
        priceSymbol$$0 = priceSymbol$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        com.valrivio.shopping.app.api.response.models.common.PriceSymbol priceSymbol$$1 = priceSymbol$$0;
        write(priceSymbol$$1, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A repeated value is written as its identity only. Otherwise the constant name follows, or a
     * null string when the value is null.
     */
    public static void write(com.valrivio.shopping.app.api.response.models.common.PriceSymbol priceSymbol$$2, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(priceSymbol$$2);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(priceSymbol$$2));
            parcel$$1 .writeString((priceSymbol$$2 == null)?((String) null) :priceSymbol$$2 .name());
        }
    }

    public com.valrivio.shopping.app.api.response.models.common.PriceSymbol getParcel() {
        return priceSymbol$$0;
    }

    /**
     * A reserved identity throws here as in the other wrappers. A finished one returns the stored
     * constant.
     */
    public static com.valrivio.shopping.app.api.response.models.common.PriceSymbol read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.valrivio.shopping.app.api.response.models.common.PriceSymbol) identityMap$$1 .get(identity$$1));
        }
        String symbolName = parcel$$3 .readString();
        // A null name restores null. A name that is not a constant makes Enum.valueOf throw
        // IllegalArgumentException.
        com.valrivio.shopping.app.api.response.models.common.PriceSymbol priceSymbol = ((symbolName == null) ?null :Enum.valueOf(com.valrivio.shopping.app.api.response.models.common.PriceSymbol.class, symbolName));
        identityMap$$1 .put(identity$$1, priceSymbol);
        return priceSymbol;
    }

    public int describeContents() {
        return  0;
    }

}
