/*
 * Parcels a Currency enum constant by name, behind a Parceler identity key. Unlike the wrappers
 * for classes, read creates no placeholder, because an enum constant needs no fields filled in.
 */
package com.valrivio.shopping.app.api.response.models.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Currency$$Parcelable implements Parcelable, ParcelWrapper<Currency> {

    private Currency currency;

    public Currency$$Parcelable(Currency currency) {
        this.currency = currency;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(currency, parcel, flags, new IdentityCollection());
    }

    public static void write(Currency currency, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int i = identityCollection.getKey(currency);
        if (i != -1)
            parcel.writeInt(i);
        else {
            parcel.writeInt(identityCollection.put(currency));
            // A null currency writes a null name, which read turns back into null.
            parcel.writeString(currency == null ? null : currency.name());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Currency getParcel() {
        return currency;
    }

    public static Currency read(Parcel parcel, IdentityCollection identityCollection) {
        int i = parcel.readInt();
        if (identityCollection.containsKey(i)) {
            if (identityCollection.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (Currency) identityCollection.get(i);
        }
        // No reserve step is needed here, since the value is resolved in one step from its name
        // and nothing nested can refer back to it.
        String name = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException for a name that is not a Currency constant.
        Currency currency = name == null ? null : (Currency) Enum.valueOf(Currency.class, name);
        identityCollection.put(i, currency);
        return currency;
    }

    public static final Creator<Currency$$Parcelable> CREATOR = new Creator<Currency$$Parcelable>() {

        @Override
        public Currency$$Parcelable[] newArray(int i) {
            return new Currency$$Parcelable[i];
        }

        @Override
        public Currency$$Parcelable createFromParcel(Parcel parcel) {
            return new Currency$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };
}
