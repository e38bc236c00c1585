/*
 * Copies an Address into a Parcel and rebuilds it, as nine nullable strings behind an identity key
 * from Parceler's IdentityCollection. A repeated instance is written only as its key. read
 * consumes the strings in the same order that write produced them, and writeToParcel and CREATOR
 * each start a fresh IdentityCollection for one parcel.
 */
package com.valrivio.shopping.app.api.response.models.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Address$$Parcelable implements Parcelable, ParcelWrapper<Address> {

    private Address address;

    public Address$$Parcelable(Address address) {
        this.address = address;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(address, parcel, flags, new IdentityCollection());
    }

    public static void write(Address address, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 means this address has not been written to this parcel yet; otherwise only its
        // existing key is written.
        int i = identityCollection.getKey(address);
        if (i != -1)
            parcel.writeInt(i);
        else {
            parcel.writeInt(identityCollection.put(address));
            // These nine writes define the parcel layout, and read must follow the same sequence:
            // street, line2, line3, last name, zip, city, country, first name, company.
            parcel.writeString(address.mStreet);
            parcel.writeString(address.mLine2);
            parcel.writeString(address.mLine3);
            parcel.writeString(address.mLastName);
            parcel.writeString(address.mZip);
            parcel.writeString(address.mCity);
            parcel.writeString(address.mCountry);
            parcel.writeString(address.mFirstName);
            parcel.writeString(address.mCompany);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Address getParcel() {
        return address;
    }

    public static Address read(Parcel parcel, IdentityCollection identityCollection) {
        int i = parcel.readInt();
        // A key already present is a back-reference, and a key that is still reserved means the
        // address is referenced while it is being built.
        if (identityCollection.containsKey(i)) {
            if (identityCollection.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (Address) identityCollection.get(i);
        }
        // The empty Address is registered under a reserved key before its fields are read.
        int key = identityCollection.reserve();
        Address address = new Address();
        identityCollection.put(key, address);
        address.mStreet = parcel.readString();
        address.mLine2 = parcel.readString();
        address.mLine3 = parcel.readString();
        address.mLastName = parcel.readString();
        address.mZip = parcel.readString();
        address.mCity = parcel.readString();
        address.mCountry = parcel.readString();
        address.mFirstName = parcel.readString();
        address.mCompany = parcel.readString();
        // Stored again under the key from the parcel so later back-references resolve to this
        // instance.
        identityCollection.put(i, address);
        return address;
    }

    public static final Creator<Address$$Parcelable> CREATOR = new Creator<Address$$Parcelable>() {

        @Override
        public Address$$Parcelable[] newArray(int size) {
            return new Address$$Parcelable[size];
        }

        @Override
        public Address$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets a new IdentityCollection, because keys do not carry over
            // between parcels.
            return new Address$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };
}
