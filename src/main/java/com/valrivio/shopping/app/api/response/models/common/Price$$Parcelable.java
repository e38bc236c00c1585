/*
 * Lets a Price travel through an Android Parcel, with an IdentityCollection that tracks instances
 * already written. The two enum fields are stored by constant name as strings, and the cents are
 * stored as an int. The static write and read accept a shared table, so OrderItem$$Parcelable can
 * embed prices in its own stream. read must take the symbol, cents and currency in the same order
 * write emits them.
 */
package com.valrivio.shopping.app.api.response.models.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Price$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.common.Price>
{

    /**
     * Each rebuild uses a new identity table.
     */
    public static final Parcelable.Creator<Price$$Parcelable> CREATOR = new Parcelable.Creator<Price$$Parcelable>() {


        public Price$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new Price$$Parcelable(Price$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public Price$$Parcelable[] newArray(int size) {
            return new Price$$Parcelable[size] ;
        }

    }
    ;
    private com.valrivio.shopping.app.api.response.models.common.Price price$$0;

    public Price$$Parcelable(com.valrivio.shopping.app.api.response.models.common.Price price$$2) {
        price$$0 = price$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        com.valrivio.shopping.app.api.response.models.common.Price price$$1 = price$$0;
        write(price$$1, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A repeated instance is written as its identity alone. A new one is written as its identity,
     * the symbol name, the cents and then the currency name.
     */
    public static void write(com.valrivio.shopping.app.api.response.models.common.Price price$$2, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(price$$2);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(price$$2));
            com.valrivio.shopping.app.api.response.models.common.PriceSymbol symbol$$0 = price$$2 .mSymbol;
            // Stores the constant name, for example EURO, not the symbol text; a null symbol is
            // written as a null string.
            parcel$$1 .writeString(symbol$$0 == null ?((String) null) : symbol$$0 .name());
            parcel$$1 .writeInt(price$$2 .mCents);
            com.valrivio.shopping.app.api.response.models.common.Currency currency$$0 = price$$2 .mCurrency;
            parcel$$1 .writeString(currency$$0 == null ?((String) null) : currency$$0 .name());
        }
    }

    public com.valrivio.shopping.app.api.response.models.common.Price getParcel() {
        return price$$0;
    }

    /**
     * A finished known identity returns the earlier Price. A reserved identity throws, because it
     * points back to a Price that is still being built.
     */
    public static com.valrivio.shopping.app.api.response.models.common.Price read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.valrivio.shopping.app.api.response.models.common.Price) identityMap$$1 .get(identity$$1));
        }
        // The empty Price is registered under a reserved key first, then stored under the stream
        // identity once all three values are read.
        int key$$0 = identityMap$$1 .reserve();
        com.valrivio.shopping.app.api.response.models.common.Price price$$4 = new com.valrivio.shopping.app.api.response.models.common.Price();
        identityMap$$1 .put(key$$0, price$$4);
        String symbolName = parcel$$3 .readString();
        // Enum.valueOf throws IllegalArgumentException for a name that is not a PriceSymbol
        // constant, so renaming a constant breaks reading data written with the old name.
        price$$4 .mSymbol = symbolName == null ? null : Enum.valueOf(com.valrivio.shopping.app.api.response.models.common.PriceSymbol.class, symbolName);
        price$$4 .mCents = parcel$$3 .readInt();
        String currencyName = parcel$$3 .readString();
        // The same name-based rule applies to Currency; a null string restores a null field.
        price$$4 .mCurrency = currencyName == null ? null : Enum.valueOf(com.valrivio.shopping.app.api.response.models.common.Currency.class, currencyName);
        identityMap$$1 .put(identity$$1, price$$4);
        return price$$4;
    }

    public int describeContents() {
        return  0;
    }

}
