/*
 * Parcels BankData as six strings and one primitive long, keyed through Parceler's
 * IdentityCollection so that a repeated instance is written once. write and read share one field
 * order: owner, bank code, IBAN, number, id, SWIFT, bank name.
 */
package com.valrivio.shopping.app.api.response.models.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BankData$$Parcelable implements Parcelable, ParcelWrapper<BankData> {

    private BankData bankData;

    public BankData$$Parcelable(BankData bankData) {
        this.bankData = bankData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(bankData, parcel, i, new IdentityCollection());
    }

    /**
     * The long id is primitive, so it is written without the -1/1 null marker that boxed numbers
     * use.
     */
    public static void write(BankData object, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int i = identityCollection.getKey(object);
        if (i != -1)
            parcel.writeInt(i);
        else {
            parcel.writeInt(identityCollection.put(object));
            parcel.writeString(object.mOwnerName);
            parcel.writeString(object.mBankCode);
            parcel.writeString(object.mIBAN);
            // mNumber is written before mId, and read must take the long value at the same
            // position.
            parcel.writeString(object.mNumber);
            parcel.writeLong(object.mId);
            parcel.writeString(object.mSWIFT);
            parcel.writeString(object.mBankName);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BankData getParcel() {
        return bankData;
    }

    public static BankData read(Parcel parcel, IdentityCollection identityCollection) {
        int i = parcel.readInt();
        if (identityCollection.containsKey(i)) {
            if (identityCollection.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (BankData) identityCollection.get(i);
        }
        // The instance is registered before its fields are read, which is the same pattern the
        // other wrappers use.
        int key = identityCollection.reserve();
        BankData bankData = new BankData();
        identityCollection.put(key, bankData);
        bankData.mOwnerName = parcel.readString();
        bankData.mBankCode = parcel.readString();
        bankData.mIBAN = parcel.readString();
        bankData.mNumber = parcel.readString();
        bankData.mId = parcel.readLong();
        bankData.mSWIFT = parcel.readString();
        bankData.mBankName = parcel.readString();
        // Stored again under the parcel's key so later back-references return this same object.
        identityCollection.put(i, bankData);
        return bankData;
    }

    public static final Creator<BankData$$Parcelable> CREATOR = new Creator<BankData$$Parcelable>() {

        @Override
        public BankData$$Parcelable[] newArray(int i) {
            return new BankData$$Parcelable[i];
        }

        @Override
        public BankData$$Parcelable createFromParcel(Parcel parcel) {
            // Starts with a fresh IdentityCollection, matching writeToParcel.
            return new BankData$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };
}
